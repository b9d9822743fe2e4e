package com.belsavik.talrovo.sdk.booking.model;

/**
 * A leg's secondary waypoint. Named only as Leg's field type; nothing reads its content.
 */
public class Waypoint {
}
