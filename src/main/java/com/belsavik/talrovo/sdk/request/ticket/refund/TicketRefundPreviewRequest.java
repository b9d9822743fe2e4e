/*
 * Configures a request handler for RequestType.TICKET_REFUND_PREVIEW that takes a TicketGroupId
 * and returns RefundDetails; both types come from the internal ticket model package rather than
 * the public model package.
 */
package com.belsavik.talrovo.sdk.request.ticket.refund;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.internal.model.ticket.RefundDetails;
import com.belsavik.talrovo.sdk.internal.model.ticket.TicketGroupId;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Instructs the API to get a refund preview for a ticket.
 */
public class TicketRefundPreviewRequest
        extends BaseRequestHandler<TicketGroupId, RefundDetails> {

    public TicketRefundPreviewRequest(RequestFactories.RequestFactory requestFactory,
            CallFactory callFactory) {
        // RefundDetails.class is the class token for the erased result type, and it is handed over
        // together with both factories in the base constructor's order.
        super(
                RequestType.TICKET_REFUND_PREVIEW,
                requestFactory,
                callFactory,
                RefundDetails.class
        );
    }
}
