/*
 * Configures a request handler for RequestType.CALCULATE_FEE that takes an EntryList and declares
 * AccountRef as its result type.
 */
package com.belsavik.talrovo.sdk.request.fee;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.booking.model.AccountRef;
import com.belsavik.talrovo.sdk.booking.model.EntryList;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Calculates a fee.
 */
public class CalculateFeeRequest extends BaseRequestHandler<EntryList, AccountRef> {

    public CalculateFeeRequest(RequestFactories.RequestFactory requestFactory, CallFactory callFactory) {
        // AccountRef.class has to agree with the second type argument, since it is the runtime
        // form of the erased result type.
        super(RequestType.CALCULATE_FEE, requestFactory, callFactory, AccountRef.class);
    }
}
