/*
 * Ties BaseRequestHandler to RequestType.CREATE_ENTITLEMENT, pairing a CreateEntitlementRequest
 * with a CreateEntitlementResponse.
 */
package com.belsavik.talrovo.sdk.handler.create;

import com.belsavik.talrovo.sdk.data.api.account.CreateEntitlementRequest;
import com.belsavik.talrovo.sdk.data.api.account.CreateEntitlementResponse;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;
import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;

public class CreateEntitlementHandler
        extends BaseRequestHandler<CreateEntitlementRequest, CreateEntitlementResponse> {

    public CreateEntitlementHandler(
            final RequestFactories.RequestFactory transport,
            final CallFactory converter
    ) {
        // Only the RequestType and the response class are fixed here. Request building and
        // optional CallFactory wrapping come from BaseRequestHandler.handle, so changing this
        // endpoint means changing these two arguments.
        super(
                RequestType.CREATE_ENTITLEMENT,
                transport,
                converter,
                CreateEntitlementResponse.class
        );
    }
}
