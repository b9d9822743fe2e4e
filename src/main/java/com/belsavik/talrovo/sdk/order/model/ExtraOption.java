package com.belsavik.talrovo.sdk.order.model;

/**
 * A saved card: its type, expiry date, label, last four digits and the token it is paid with.
 */
public class ExtraOption {

	private final String cardType;
	private final String expiryDate;
	private final String label;
	private final String lastFour;
	private final String savedToken;

	public ExtraOption(final String cardType, final String expiryDate, final String label, final String lastFour, final String savedToken) {
		this.cardType = cardType;
		this.expiryDate = expiryDate;
		this.label = label;
		this.lastFour = lastFour;
		this.savedToken = savedToken;
	}

	public String getCardType() {
		return cardType;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getLabel() {
		return label;
	}

	public String getLastFour() {
		return lastFour;
	}

	public String getSavedToken() {
		return savedToken;
	}
}
