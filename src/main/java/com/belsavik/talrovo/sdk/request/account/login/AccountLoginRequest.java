/*
 * Configures a request handler for RequestType.ACCOUNT_LOGIN that takes LoginCredentials and
 * yields a LoginResponse; all of its behaviour comes from BaseRequestHandler.
 */
package com.belsavik.talrovo.sdk.request.account.login;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.model.remote.account.LoginCredentials;
import com.belsavik.talrovo.sdk.model.remote.account.LoginResponse;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Logs into a Talrovo account.
 */
public class AccountLoginRequest extends BaseRequestHandler<LoginCredentials, LoginResponse> {

    public AccountLoginRequest(RequestFactories.RequestFactory requestFactory, CallFactory callFactory) {
        // LoginResponse.class is passed because generic type arguments are erased at runtime,
        // which leaves the class token as the only runtime form of the result type.
        super(RequestType.ACCOUNT_LOGIN, requestFactory, callFactory, LoginResponse.class);
    }
}
