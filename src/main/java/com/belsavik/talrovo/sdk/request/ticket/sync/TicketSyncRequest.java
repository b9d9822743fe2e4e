/*
 * Configures a request handler for RequestType.TICKET_SYNC that takes a DetailedEntry and returns
 * an InfoEntry; the constructor holds all of its own code.
 */
package com.belsavik.talrovo.sdk.request.ticket.sync;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.model.DetailedEntry;
import com.belsavik.talrovo.sdk.model.InfoEntry;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Sends a ticket sync request, returning an {@link InfoEntry}.
 */
public class TicketSyncRequest extends BaseRequestHandler<DetailedEntry, InfoEntry> {

    public TicketSyncRequest(RequestFactories.RequestFactory requestFactory, CallFactory callFactory) {
        // InfoEntry.class is passed because generic type arguments are erased, so the base class
        // has no other runtime form of the result type.
        super(RequestType.TICKET_SYNC, requestFactory, callFactory, InfoEntry.class);
    }
}
