package com.belsavik.talrovo.sdk.model;

/**
 * One visual-validation key of a booking (Booking.getSegments()). Booking only holds it so far; its members come with the
 * ticket jobs that read it.
 */
public class Segment {
}
