package com.belsavik.talrovo.sdk.order.model;

import java.util.Map;

/**
 * A payment request: its payment part, the receipt e-mail, the transaction id and extra headers.
 */
public class PaymentRequest {

	private final PaymentAccountInfo accountInfo;
	private final String receiptEmail;
	private final String transactionId;
	private final Map<String, String> headers;

	public PaymentRequest(final PaymentAccountInfo accountInfo, final String receiptEmail, final String transactionId, final Map<String, String> headers) {
		this.accountInfo = accountInfo;
		this.receiptEmail = receiptEmail;
		this.transactionId = transactionId;
		this.headers = headers;
	}
}
