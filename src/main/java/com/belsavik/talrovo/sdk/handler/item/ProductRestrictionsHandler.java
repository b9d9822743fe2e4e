/*
 * Ties BaseRequestHandler to RequestType.PRODUCT_RESTRICTIONS, taking an ItemRequest and expecting
 * a ProductRestrictionsResponse.
 */
package com.belsavik.talrovo.sdk.handler.item;

import com.belsavik.talrovo.sdk.data.api.account.ProductRestrictionsResponse;
import com.belsavik.talrovo.sdk.data.api.base.ItemRequest;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;
import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;

public class ProductRestrictionsHandler
        extends BaseRequestHandler<ItemRequest, ProductRestrictionsResponse> {

    public ProductRestrictionsHandler(
            final RequestFactories.RequestFactory transport,
            final CallFactory converter
    ) {
        // EntitlementsHandler takes the same ItemRequest. This handler differs only by
        // RequestType.PRODUCT_RESTRICTIONS and the ProductRestrictionsResponse class given for the
        // reply.
        super(
                RequestType.PRODUCT_RESTRICTIONS,
                transport,
                converter,
                ProductRestrictionsResponse.class
        );
    }
}
