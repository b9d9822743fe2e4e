/*
 * Converts network TicketDto objects into TicketDetails, singly or for a whole list, and parses
 * the account status string into an AccountStatus along the way.
 */
package com.belsavik.talrovo.sdk.account.fetch;

import com.belsavik.talrovo.sdk.model.ticket.AccountStatus;
import com.belsavik.talrovo.sdk.model.ticket.TicketDetails;
import com.belsavik.talrovo.sdk.network.model.account.TicketDto;

import java.util.LinkedList;
import java.util.List;

public class TicketMapper {

    /**
     * The id is passed fifth, after category, so keep this argument order matched to the
     * TicketDetails constructor whenever either one changes.
     */
    public TicketDetails toTicket(TicketDto ticket) {

        return new TicketDetails (
                ticket.getName(),
                ticket.getDescription(),
                ticket.getType(),
                ticket.getCategory(),
                ticket.getId(),
                ticket.getValidFrom(),
                ticket.getValidTo(),
                AccountStatus.parse(ticket.getAccountStatus())
        );
    }

    /**
     * Keeps the input order, and an empty list yields an empty list; a null list or element throws
     * NullPointerException.
     */
    public List<TicketDetails> toTickets(List<TicketDto> tickets) {

        List<TicketDetails> result = new LinkedList<>();
        for (TicketDto ticket: tickets) {
            result.add(toTicket(ticket));
        }
        return result;
    }
}
