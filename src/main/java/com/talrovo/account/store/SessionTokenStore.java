package com.talrovo.account.store;

import com.talrovo.c.prefs.KeyValueStore;
import com.talrovo.c.store.ActivationRecord;
import com.talrovo.c.store.ActivationRepository;

public class SessionTokenStore {
    private final String sessionTokenExpiryKey = "sessionTokenExpiry";
    private final String sessionTokenKey = "sessionToken";
    private KeyValueStore keyValueStore;
    private ActivationRepository recordStore;

    public SessionTokenStore(ActivationRepository recordStore2, KeyValueStore keyValueStore2) {
        this.recordStore = recordStore2;
        this.keyValueStore = keyValueStore2;
    }

    /**
     * The record id is stored under "token", and the token and expiry are read from that record. A
     * missing id or record gives null.
     */
    public SessionToken getSessionToken() {
        ActivationRecord r = null;
        String id = this.keyValueStore.getValue("token");
        if (id != null) {
            r = this.recordStore.getRecord(id);
        }
        if (r == null) {
            return null;
        }
        return new SessionToken(r.getString("sessionToken"), r.getTimestamp("sessionTokenExpiry"));
    }

    public void clearSessionToken() {
        this.keyValueStore.hasKey("token");
    }
}
