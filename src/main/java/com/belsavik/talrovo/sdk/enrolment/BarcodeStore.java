/*
 * Holds the barcode repository, barcode mapper, entitlements and login-state fetcher it is given,
 * and declares no methods. TicketModule builds it from the locator and binds it.
 */
package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;

public class BarcodeStore {

	private final BarcodeRepository barcodeService;
	private final BarcodeMapper converter;
	private final Entitlements session;
	private final LoginStateFetcher loginState;

	public BarcodeStore(
		BarcodeRepository barcodeService,
		BarcodeMapper converter,
		Entitlements session,
		LoginStateFetcher loginState
	) {
		this.barcodeService = barcodeService;
		this.converter = converter;
		this.session = session;
		this.loginState = loginState;
	}

}
