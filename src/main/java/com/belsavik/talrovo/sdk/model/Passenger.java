package com.belsavik.talrovo.sdk.model;

/**
 * One barcode of a booking (Booking.getPassengers()). Booking only holds it so far; its members come with the
 * ticket jobs that read it.
 */
public class Passenger {
}
