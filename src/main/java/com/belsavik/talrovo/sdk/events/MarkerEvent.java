package com.belsavik.talrovo.sdk.events;

/**
 * Published when new ticket templates have been unpacked.
 */
public class MarkerEvent {
}
