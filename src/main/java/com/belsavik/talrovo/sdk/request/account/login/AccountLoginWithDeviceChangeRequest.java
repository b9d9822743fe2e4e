/*
 * Configures a request handler for RequestType.ACCOUNT_LOGIN_WITH_DEVICE_CHANGE. It shares the
 * LoginCredentials input and LoginResponse result of the plain login handler, so the request type
 * alone tells the two apart.
 */
package com.belsavik.talrovo.sdk.request.account.login;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.model.remote.account.LoginCredentials;
import com.belsavik.talrovo.sdk.model.remote.account.LoginResponse;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Logs into a Talrovo account with a change of device.
 */
public class AccountLoginWithDeviceChangeRequest
        extends BaseRequestHandler<LoginCredentials, LoginResponse> {

    public AccountLoginWithDeviceChangeRequest(RequestFactories.RequestFactory requestFactory,
            CallFactory callFactory) {
        // Both factories are passed to the base class unchanged, together with the response class
        // token, which is the only runtime form of the erased result type.
        super(
                RequestType.ACCOUNT_LOGIN_WITH_DEVICE_CHANGE,
                requestFactory,
                callFactory,
                LoginResponse.class
        );
    }
}
