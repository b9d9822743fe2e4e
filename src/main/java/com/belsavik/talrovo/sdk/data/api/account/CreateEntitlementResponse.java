package com.belsavik.talrovo.sdk.data.api.account;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.network.model.account.TicketDto;

/**
 * The reply of an enrolment: the entitlement it created, sent as "ticket".
 */
public class CreateEntitlementResponse extends AbstractObject {

    private final TicketDto ticket;

    public CreateEntitlementResponse(TicketDto ticket) {
        this.ticket = ticket;
    }

    public TicketDto getTicket() {
        return ticket;
    }
}
