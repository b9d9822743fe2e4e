/*
 * Configures a request handler for RequestType.TICKET_RESEND_RECEIPT that takes a Label and has
 * EmptyResponse as its result type, so the caller gets no typed data back.
 */
package com.belsavik.talrovo.sdk.request.ticket.receipt;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.model.remote.common.EmptyResponse;
import com.belsavik.talrovo.sdk.model.Label;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Instructs the API to resend a ticket receipt.
 */
public class TicketResendReceiptRequest extends BaseRequestHandler<Label, EmptyResponse> {

    public TicketResendReceiptRequest(RequestFactories.RequestFactory requestFactory,
            CallFactory callFactory) {
        // EmptyResponse.class goes to the base constructor like any other result token, because
        // that constructor always takes one.
        super(RequestType.TICKET_RESEND_RECEIPT, requestFactory, callFactory, EmptyResponse.class);
    }
}
