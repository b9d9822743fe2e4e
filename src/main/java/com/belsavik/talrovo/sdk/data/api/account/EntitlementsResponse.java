package com.belsavik.talrovo.sdk.data.api.account;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.network.model.account.TicketDto;

import java.util.List;

/**
 * The reply of the entitlement list: the account's entitlements, sent as "tickets".
 */
public class EntitlementsResponse extends AbstractObject {

    private final List<TicketDto> tickets;

    public EntitlementsResponse(List<TicketDto> tickets) {
        this.tickets = tickets;
    }

    public List<TicketDto> getTickets() {
        return tickets;
    }
}
