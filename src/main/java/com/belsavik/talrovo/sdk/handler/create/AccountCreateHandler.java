/*
 * Ties BaseRequestHandler to RequestType.ACCOUNT_CREATE, sending an AccountCreateRequest and
 * expecting an AccountCreateResponse.
 */
package com.belsavik.talrovo.sdk.handler.create;

import com.belsavik.talrovo.sdk.data.api.account.AccountCreateRequest;
import com.belsavik.talrovo.sdk.data.api.account.AccountCreateResponse;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;
import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;

public class AccountCreateHandler
        extends BaseRequestHandler<AccountCreateRequest, AccountCreateResponse> {

    /**
     * The parameter named transport is the request factory and becomes the base class's
     * requestFactory. The converter may be null, in which case handle skips wrapping.
     */
    public AccountCreateHandler(
            final RequestFactories.RequestFactory transport,
            final CallFactory converter
    ) {
        super(
                RequestType.ACCOUNT_CREATE,
                transport,
                converter,
                AccountCreateResponse.class
        );
    }
}
