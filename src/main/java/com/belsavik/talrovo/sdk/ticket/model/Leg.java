package com.belsavik.talrovo.sdk.ticket.model;

/**
 * One leg of a booking's journey (Booking.getTickets()). Booking only holds it so far; its members
 * come with the ticket jobs that read it.
 */
public class Leg {
}
