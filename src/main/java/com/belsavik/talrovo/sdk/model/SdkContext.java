/*
 * An immutable bundle of eleven values passed around together: a Ticket, a TicketState, a
 * BarcodeLookup, a PatternResult, the access state holder, the ticket view, a base URL, an API
 * key, a DisplayTheme, a user agent and a locale. Every field is final and set only by the
 * constructor, which performs no checks. equals compares all eleven fields, so two contexts are
 * equal only when each pair matches.
 */
package com.belsavik.talrovo.sdk.model;

import com.belsavik.talrovo.sdk.model.access.TicketAccessStateHolder;
import com.belsavik.talrovo.sdk.model.view.TicketView;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeLookup;
import com.belsavik.talrovo.sdk.validation.PatternResult;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import java.util.Objects;

public class SdkContext {

	private final Ticket config;
	private final TicketState state;
	private final BarcodeLookup device;
	private final PatternResult storage;
	private final TicketAccessStateHolder transport;
	private final TicketView gateway;
	private final String baseUrl;
	private final String apiKey;
	private final DisplayTheme theme;
	private final String userAgent;
	private final String locale;

	/**
	 * Accepts any argument, including null; equals dereferences every field except device and
	 * storage on the receiver, so only those two can be null without equals throwing.
	 */
	public SdkContext(Ticket config, TicketState state, BarcodeLookup device, PatternResult storage, TicketAccessStateHolder transport, TicketView gateway, String baseUrl, String apiKey, DisplayTheme theme, String userAgent, String locale) {
		this.config = config;
		this.state = state;
		this.device = device;
		this.storage = storage;
		this.transport = transport;
		this.gateway = gateway;
		this.baseUrl = baseUrl;
		this.apiKey = apiKey;
		this.theme = theme;
		this.userAgent = userAgent;
		this.locale = locale;
	}

	public Ticket getConfig() {
		return this.config;
	}

	public TicketState getState() {
		return this.state;
	}

	public BarcodeLookup getDevice() {
		return this.device;
	}

	public PatternResult getStorage() {
		return this.storage;
	}

	/**
	 * Returns the access state holder, which is held in the field named transport.
	 */
	public TicketAccessStateHolder getGateway() {
		return transport;
	}

	/**
	 * Returns the ticket view, which is held in the field named gateway.
	 */
	public TicketView getTransport() {
		return gateway;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getApiKey() {
		return apiKey;
	}

	public DisplayTheme getTheme() {
		return this.theme;
	}

	public String getUserAgent() {
		return this.userAgent;
	}

	public String getLocale() {
		return this.locale;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final SdkContext that = (SdkContext) o;

		if (!config.equals(that.config)) return false;
		// state is compared by reference, not by equals, so only the same TicketState instance
		// matches.
		if (state != that.state) return false;
		if (!Objects.equals(device, that.device)) return false;
		if (!Objects.equals(storage, that.storage)) return false;
		// transport and gateway are compared field to field, not through the swapped getter names.
		if (!transport.equals(that.transport)) return false;
		if (!gateway.equals(that.gateway)) return false;
		if (!baseUrl.equals(that.baseUrl)) return false;
		if (!apiKey.equals(that.apiKey)) return false;
		if (!theme.equals(that.theme)) return false;
		if (!userAgent.equals(that.userAgent)) return false;
		return locale.equals(that.locale);
	}

	@Override
	public int hashCode() {
		// Covers the same eleven fields as equals, with Objects.hash counting a null field as 0.
		return Objects.hash(config, state, device, storage, transport, gateway, baseUrl, apiKey, theme, userAgent, locale);
	}
}
