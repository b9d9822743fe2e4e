/*
 * Configures a request handler for RequestType.UPDATE_ENTITLEMENT that takes an
 * EntitlementUpdateRequest and returns an EntitlementUpdateResponse, so unlike the password
 * handlers it declares a typed result.
 */
package com.belsavik.talrovo.sdk.request.account.management;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.model.remote.account.EntitlementUpdateRequest;
import com.belsavik.talrovo.sdk.model.remote.account.EntitlementUpdateResponse;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Updates the entitlements for the account.
 */
public class UpdateEntitlementRequest
        extends BaseRequestHandler<EntitlementUpdateRequest, EntitlementUpdateResponse> {

    public UpdateEntitlementRequest(RequestFactories.RequestFactory requestFactory,
            CallFactory callFactory) {
        // EntitlementUpdateResponse.class has to match the second type argument, because that
        // token is the only runtime form of the erased result type.
        super(
                RequestType.UPDATE_ENTITLEMENT,
                requestFactory,
                callFactory,
                EntitlementUpdateResponse.class
        );
    }
}
