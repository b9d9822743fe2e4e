/*
 * Configures a request handler for RequestType.ACCOUNT_PASSWORD_CHANGE that takes a
 * PasswordChangeRequest and has EmptyResponse as its result type; the constructor holds all of its
 * own code.
 */
package com.belsavik.talrovo.sdk.request.account.management;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.model.remote.account.PasswordChangeRequest;
import com.belsavik.talrovo.sdk.model.remote.common.EmptyResponse;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Changes the password for an account.
 */
public class AccountPasswordChangeRequest
        extends BaseRequestHandler<PasswordChangeRequest, EmptyResponse> {

    public AccountPasswordChangeRequest(RequestFactories.RequestFactory requestFactory,
            CallFactory callFactory) {
        // The request factory, the call factory and the EmptyResponse class token go to
        // BaseRequestHandler in the order that its constructor expects.
        super(
                RequestType.ACCOUNT_PASSWORD_CHANGE,
                requestFactory,
                callFactory,
                EmptyResponse.class
        );
    }
}
