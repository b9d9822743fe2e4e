/*
 * Ties BaseRequestHandler to RequestType.ENTITLEMENTS, taking a generic ItemRequest and expecting
 * an EntitlementsResponse.
 */
package com.belsavik.talrovo.sdk.handler.item;

import com.belsavik.talrovo.sdk.data.api.account.EntitlementsResponse;
import com.belsavik.talrovo.sdk.data.api.base.ItemRequest;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;
import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;

public class EntitlementsHandler extends BaseRequestHandler<ItemRequest, EntitlementsResponse> {

    public EntitlementsHandler(
            final RequestFactories.RequestFactory transport,
            final CallFactory converter
    ) {
        // ProductRestrictionsHandler takes the same ItemRequest type, so the RequestType passed
        // here is what selects this endpoint.
        super(RequestType.ENTITLEMENTS, transport, converter, EntitlementsResponse.class);
    }
}
