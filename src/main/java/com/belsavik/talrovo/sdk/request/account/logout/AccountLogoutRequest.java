/*
 * Configures a request handler for RequestType.ACCOUNT_LOGOUT that takes a LogoutRequest and has
 * EmptyResponse as its result type, which shows that no payload is read back from the call.
 */
package com.belsavik.talrovo.sdk.request.account.logout;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.model.remote.common.EmptyResponse;
import com.belsavik.talrovo.sdk.model.remote.common.LogoutRequest;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Logs out of the current Talrovo account.
 */
public class AccountLogoutRequest extends BaseRequestHandler<LogoutRequest, EmptyResponse> {

    public AccountLogoutRequest(RequestFactories.RequestFactory requestFactory, CallFactory callFactory) {
        // EmptyResponse.class still has to be supplied, because the base constructor takes a class
        // token for every result type.
        super(RequestType.ACCOUNT_LOGOUT, requestFactory, callFactory, EmptyResponse.class);
    }
}
