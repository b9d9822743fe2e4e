package com.talrovo.ticket;

import com.talrovo.core.account.DeviceAccount;
import com.talrovo.account.store.SessionToken;
import com.talrovo.core.account.UserAccount;

import java.util.HashMap;

/**
 * Holds everything loaded for one device: identity, accounts, session and activations per ticket
 * id. Fields are public and mutable.
 */
public class Ticket {
    public String deviceId;

    public DeviceAccount deviceAccount;

    public UserAccount userAccount;

    public SessionToken session;

    /**
     * Keys are ticket ids and values are Activation arrays.
     */
    public HashMap ticketsById;

    public String ticketId;

    public Ticket(String deviceId2, DeviceAccount deviceAccount2, UserAccount userAccount2, SessionToken sessionToken, HashMap ticketMap, String ticketId2) {
        this.deviceId = deviceId2;
        this.deviceAccount = deviceAccount2;
        this.userAccount = userAccount2;
        this.session = sessionToken;
        this.ticketsById = ticketMap;
        this.ticketId = ticketId2;
    }
}
