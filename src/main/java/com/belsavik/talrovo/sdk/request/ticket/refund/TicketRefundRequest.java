/*
 * Configures a request handler for RequestType.TICKET_REFUND that takes a Reservation and declares
 * TicketSelection as its result type, unlike the preview handler, which uses RefundDetails.
 */
package com.belsavik.talrovo.sdk.request.ticket.refund;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.model.Reservation;
import com.belsavik.talrovo.sdk.model.TicketSelection;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Instructs the API to refund a ticket.
 */
public class TicketRefundRequest extends BaseRequestHandler<Reservation, TicketSelection> {

    public TicketRefundRequest(RequestFactories.RequestFactory requestFactory, CallFactory callFactory) {
        // TicketSelection.class has to agree with the second type argument, since it stands for
        // the erased result type at runtime.
        super(RequestType.TICKET_REFUND, requestFactory, callFactory, TicketSelection.class);
    }
}
