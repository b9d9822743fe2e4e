package com.talrovo.ticket;

import com.talrovo.account.store.AccountStore;
import com.talrovo.core.account.DeviceAccount;
import com.talrovo.account.store.SessionToken;
import com.talrovo.account.store.SessionTokenStore;
import com.talrovo.core.account.UserAccount;
import com.talrovo.c.h.activation.Activation;
import com.talrovo.c.h.activation.ActivationStore;
import com.talrovo.c.prefs.KeyValueStore;
import com.talrovo.c.rules.PlatformHost;
import com.talrovo.c.store.ActivationBundle;
import com.talrovo.c.store.ActivationRecord;
import com.talrovo.c.store.ActivationRepository;

import java.util.HashMap;
import java.util.Vector;

/**
 * Loads and clears stored ticket state. Records are found through ids stored under fixed keys.
 */
public class TicketManager {
    private static String ticketKey = "ticket";
    private PlatformHost deviceIds;
    private ActivationStore ticketRecords;
    private KeyValueStore keyValueStore;
    private SessionTokenStore sessionManager;
    private AccountStore accountStore;
    private ActivationRepository recordStore;
    private KeyValueStore ledgerStore;

    /**
     * Argument order matters: the second argument backs accounts, sessions and activations, and
     * the third holds the ticket list pointer.
     */
    public TicketManager(PlatformHost deviceIds2, KeyValueStore keyValueStore2, KeyValueStore keyValueStore3, ActivationRepository activationRepository) {
        this.deviceIds = deviceIds2;
        this.recordStore = activationRepository;
        this.keyValueStore = keyValueStore3;
        this.ledgerStore = keyValueStore2;
        this.sessionManager = new SessionTokenStore(this.recordStore, keyValueStore2);
        this.accountStore = new AccountStore(keyValueStore2, this.recordStore);
        this.ticketRecords = new ActivationStore(keyValueStore2, this.recordStore);
    }

    public Ticket loadTicket() {
        // Comes from the platform rather than from stored data, so it is present even when nothing
        // else is.
        String deviceId = this.deviceIds.getAppId();
        DeviceAccount deviceAccount = this.accountStore.getDeviceAccount();
        // Without a complete device account there is nothing to load. User account and session may
        // still be absent.
        if (deviceAccount == null || deviceAccount.getAppId() == null || deviceAccount.getPassword() == null) {
            return null;
        }
        UserAccount userAccount = this.accountStore.getUserAccount();
        SessionToken sessionToken = this.sessionManager.getSessionToken();
        // A session without a token string is treated as no session.
        if (sessionToken != null && sessionToken.getToken() == null) {
            sessionToken = null;
        }
        // Never null here, because missing links fall back to the default bundle.
        ActivationBundle bundle = getRecordList(ticketKey);
        String[] allIds = extractIds(bundle);
        HashMap ticketMap = new HashMap();
        // Every id gets an entry, even when its activation lookup finds nothing.
        for (int i = 0; i < allIds.length; i++) {
            Activation[] activations = this.ticketRecords.getActivations(allIds[i]);
            ticketMap.put(allIds[i], activations);
        }
        // The ticket id is the bundle's name, so a default bundle yields whatever name it carries.
        return new Ticket(deviceId, deviceAccount, userAccount, sessionToken, ticketMap, bundle.getName());
    }

    /**
     * Follows key, then record id, then record, then its "__array" bundle. Any missing link
     * returns the repository's default bundle.
     */
    public ActivationBundle getRecordList(String key) {
        String recordId = this.keyValueStore.getValue(key);
        ActivationRecord indexMap = this.recordStore.getRecord(recordId);
        if (indexMap == null) {
            return this.recordStore.getDefaultBundle();
        }
        ActivationBundle bundle = indexMap.getBundle("__array");
        if (bundle == null) {
            bundle = this.recordStore.getDefaultBundle();
        }
        return bundle;
    }

    public void clear() {
        this.accountStore.clearDeviceAccount();
        this.accountStore.clearUserAccount();
        this.sessionManager.clearSessionToken();
        // Activations are cleared only for ids listed in the ticket bundle.
        ActivationBundle bundle = getRecordList(ticketKey);
        String[] allIds = extractIds(bundle);
        for (int i = 0; i < allIds.length; i++) {
            this.ticketRecords.clearActivations(allIds[i]);
        }
        this.keyValueStore.hasKey(ticketKey);
        this.ledgerStore.hasKey("activation_ledger");
    }

    /**
     * Collects "id" strings in bundle order, skipping null records and records without an id. An
     * empty bundle gives an empty array.
     */
    private String[] extractIds(ActivationBundle bundle) {
        Vector items = new Vector();
        int cnt = bundle.size();
        for (int l = 0; l < cnt; l++) {
            ActivationRecord record = bundle.getRecord(l);
            if (record != null) {
                String id = record.getString("id");
                if (id != null) {
                    items.add(id);
                }
            }
        }
        String[] arr = new String[items.size()];
        for (int n = 0; n < items.size(); n++) {
            arr[n] = (String) items.get(n);
        }
        return arr;
    }
}
