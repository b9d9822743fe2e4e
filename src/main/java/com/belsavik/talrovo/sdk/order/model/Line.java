package com.belsavik.talrovo.sdk.order.model;

/**
 * A web payment option: its label, the hosted page's session id, its type and URL.
 */
public class Line {

	private final String label;
	private final String sessionId;
	private final String type;
	private final String url;

	public Line(final String label, final String sessionId, final String type, final String url) {
		this.label = label;
		this.sessionId = sessionId;
		this.type = type;
		this.url = url;
	}

	public String getLabel() {
		return label;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
