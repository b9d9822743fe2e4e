package com.belsavik.talrovo.sdk.model;

/**
 * The fare type of a booking (Booking.getKind()). Booking only holds it so far; its members come with the
 * ticket jobs that read it.
 */
public class Kind {
}
