package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.domain.barcode.Token;
import com.belsavik.talrovo.sdk.enrolment.EnrolBarcodeCommand;
import com.belsavik.talrovo.sdk.enrolment.GetBarcodeDetailsCommand;
import com.belsavik.talrovo.sdk.enrolment.GetTokensCommand;
import com.belsavik.talrovo.sdk.enrolment.SyncBarcodeCommand;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.model.common.NameValuePair;
import com.belsavik.talrovo.sdk.resources.fetcher.ResultFetcher;

import java.util.List;

/**
 * The account's barcode and travel tokens (account-based ticketing; every call needs the
 * "account-based-ticketing" entitlement and a logged-in account). The plugin's obfuscated names
 * follow the declaration order: a, b, c, d.
 */
public class BarcodeFacade {

    private final ServiceLocator serviceLocator;
    private final CallbackDispatcher dispatcher;

    BarcodeFacade(final ServiceLocator locator, final CallbackDispatcher dispatcher) {
        this.serviceLocator = locator;
        this.dispatcher = dispatcher;
    }

    /**
     * Enrols the account for a mobile barcode and stores it; the result is its name and value.
     */
    public void enrolBarcode(final ResultCallback<NameValuePair> callback) {
        final EnrolBarcodeCommand command = serviceLocator.get(EnrolBarcodeCommand.class);
        dispatcher.dispatchCall(command::enrol, callback);
    }

    public void fetchTravelTokens(final ResultCallback<List<Token>> callback) {
        final GetTokensCommand command = serviceLocator.get(GetTokensCommand.class);
        dispatcher.dispatchCall(command::fetchTokens, callback);
    }

    /**
     * Brings the stored barcode in line with the backend's; a change is published as a
     * VerifierEvent.
     */
    public void syncBarcodeToken(final ResultCallback<Void> callback) {
        final SyncBarcodeCommand command = serviceLocator.get(SyncBarcodeCommand.class);
        dispatcher.dispatchCall(command::syncBarcode, callback);
    }

    /**
     * The generator of the stored barcode: its fetch() gives a new account barcode payload, on the
     * calling thread, each time it is called.
     */
    public void createBarcodeGenerator(final ResultCallback<ResultFetcher> callback) {
        final GetBarcodeDetailsCommand command = serviceLocator.get(GetBarcodeDetailsCommand.class);
        dispatcher.dispatchCall(command::fetch, callback);
    }
}
