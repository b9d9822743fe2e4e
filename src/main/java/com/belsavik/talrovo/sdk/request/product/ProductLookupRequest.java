/*
 * Configures a request handler for RequestType.PRODUCT_LOOKUP that sends a SelectionRequest and
 * declares an OfferList as its result; everything else is inherited from BaseRequestHandler.
 */
package com.belsavik.talrovo.sdk.request.product;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.booking.model.OfferList;
import com.belsavik.talrovo.sdk.booking.model.SelectionRequest;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Looks up products.
 */
public class ProductLookupRequest extends BaseRequestHandler<SelectionRequest, OfferList> {

    public ProductLookupRequest(RequestFactories.RequestFactory requestFactory, CallFactory callFactory) {
        // OfferList.class is the class token for the erased result type and is passed together
        // with both factories.
        super(RequestType.PRODUCT_LOOKUP, requestFactory, callFactory, OfferList.class);
    }
}
