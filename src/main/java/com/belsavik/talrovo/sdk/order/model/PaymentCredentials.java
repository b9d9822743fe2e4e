package com.belsavik.talrovo.sdk.order.model;

/**
 * Who buys: the app (wallet) id and, when an account is logged in, its id.
 */
public class PaymentCredentials {

	private final String appId;
	private final String accountId;

	public PaymentCredentials(final String appId, final String accountId) {
		this.appId = appId;
		this.accountId = accountId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAccountId() {
		return accountId;
	}
}
