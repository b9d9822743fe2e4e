package com.belsavik.talrovo.sdk.order.model;

/**
 * A 3-D Secure 1 challenge as the app gets it: the issuer's URL, PaReq, MD and TermUrl, and an
 * HTML form that posts them.
 */
public class Region {

	private final String issuerUrl;
	private final String paReq;
	private final String md;
	private final String termUrl;
	private final String challengeHtml;

	public Region(final String issuerUrl, final String paReq, final String md, final String termUrl, final String challengeHtml) {
		this.issuerUrl = issuerUrl;
		this.paReq = paReq;
		this.md = md;
		this.termUrl = termUrl;
		this.challengeHtml = challengeHtml;
	}

	public String getIssuerUrl() {
		return issuerUrl;
	}

	public String getPaReq() {
		return paReq;
	}

	public String getMd() {
		return md;
	}

	public String getTermUrl() {
		return termUrl;
	}

	public String getChallengeHtml() {
		return challengeHtml;
	}
}
