package com.belsavik.talrovo.sdk.booking.model;

/**
 * Common interface which define any supported payment method.
 */
public interface PaymentMethod {
}
