package com.belsavik.talrovo.sdk.order.model;

import com.belsavik.talrovo.sdk.ticket.model.Price;

/**
 * The payment part of a payment request: who pays, the session, the amount due and the products.
 */
public class PaymentAccountInfo {

	private final PaymentCredentials credentials;
	private final String sessionId;
	private final Price paymentDue;
	private final Tariff paymentDetails;

	public PaymentAccountInfo(final PaymentCredentials credentials, final String sessionId, final Price paymentDue, final Tariff paymentDetails) {
		this.credentials = credentials;
		this.sessionId = sessionId;
		this.paymentDue = paymentDue;
		this.paymentDetails = paymentDetails;
	}
}
