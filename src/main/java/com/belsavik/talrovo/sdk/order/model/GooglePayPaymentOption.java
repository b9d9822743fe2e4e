package com.belsavik.talrovo.sdk.order.model;

/**
 * The Google Pay requests for a finalised order: IsReadyToPayRequest and PaymentDataRequest JSON.
 */
public class GooglePayPaymentOption {

	private final String isReadyToPayRequest;
	private final String paymentDataRequest;

	public GooglePayPaymentOption(final String isReadyToPayRequest, final String paymentDataRequest) {
		this.isReadyToPayRequest = isReadyToPayRequest;
		this.paymentDataRequest = paymentDataRequest;
	}
}
