/*
 * Holds the login-state fetcher, bearer request, JSON mapper, barcode repository, entitlements and
 * token-list mapper it is given, and declares no methods. TicketModule builds it, sharing the
 * token-list mapper with GetTokensCommand, and binds it.
 */
package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.j.l.bearer.BearerRequest;
import com.belsavik.talrovo.sdk.json.JsonMapper;

public class TicketSyncJob {

	private final LoginStateFetcher loginState;
	private final BearerRequest barcodeApi;
	private final JsonMapper json;
	private final BarcodeRepository barcodeService;
	private final Entitlements session;
	private final TokenListMapper converter;

	public TicketSyncJob(
		LoginStateFetcher loginState,
		BearerRequest barcodeApi,
		JsonMapper json,
		BarcodeRepository barcodeService,
		Entitlements session,
		TokenListMapper converter
	) {
		this.loginState = loginState;
		this.barcodeApi = barcodeApi;
		this.json = json;
		this.barcodeService = barcodeService;
		this.session = session;
		this.converter = converter;
	}

}
