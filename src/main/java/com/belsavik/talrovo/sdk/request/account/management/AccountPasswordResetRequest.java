/*
 * Configures a request handler for RequestType.ACCOUNT_PASSWORD_RESET that takes a
 * PasswordResetRequest and has EmptyResponse as its result type; it differs from the password
 * change handler only in these types.
 */
package com.belsavik.talrovo.sdk.request.account.management;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.model.remote.account.PasswordResetRequest;
import com.belsavik.talrovo.sdk.model.remote.common.EmptyResponse;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Resets the password for an account.
 */
public class AccountPasswordResetRequest
        extends BaseRequestHandler<PasswordResetRequest, EmptyResponse> {

    public AccountPasswordResetRequest(RequestFactories.RequestFactory requestFactory,
            CallFactory callFactory) {
        // EmptyResponse.class stands for the erased result type at runtime and is passed along
        // with both factories, as in the other handlers.
        super(
                RequestType.ACCOUNT_PASSWORD_RESET,
                requestFactory,
                callFactory,
                EmptyResponse.class
        );
    }
}
