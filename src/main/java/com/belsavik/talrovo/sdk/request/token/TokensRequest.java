/*
 * Configures a request handler for RequestType.TOKENS that takes a ValueHolder and declares a
 * TokenHolder as its result; all behaviour comes from BaseRequestHandler.
 */
package com.belsavik.talrovo.sdk.request.token;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.ticket.value.TokenHolder;
import com.belsavik.talrovo.sdk.ticket.value.ValueHolder;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

public class TokensRequest extends BaseRequestHandler<ValueHolder, TokenHolder> {

    public TokensRequest(RequestFactories.RequestFactory requestFactory, CallFactory callFactory) {
        // TokenHolder.class has to match the second type argument, since the class token stands
        // for the erased result type.
        super(RequestType.TOKENS, requestFactory, callFactory, TokenHolder.class);
    }
}
