package com.belsavik.talrovo.sdk.booking.model;

/**
 * A leg's primary stop. Named only as Leg's field type; nothing reads its content.
 */
public class Stop {
}
