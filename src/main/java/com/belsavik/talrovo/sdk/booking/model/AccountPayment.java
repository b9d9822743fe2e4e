package com.belsavik.talrovo.sdk.booking.model;

/**
 * A payment from an account rather than a card (a Payment holds one or the other).
 */
public class AccountPayment implements PaymentMethod {
}
