package com.belsavik.talrovo.sdk.booking.model;

/**
 * A service listed with a payment option; the SDK reads none.
 */
public class Service {
}
