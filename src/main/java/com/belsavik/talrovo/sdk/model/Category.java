package com.belsavik.talrovo.sdk.model;

/**
 * A booking's category (Booking.getCategory()). Booking only holds it so far; its members come with the
 * ticket jobs that read it.
 */
public class Category {
}
