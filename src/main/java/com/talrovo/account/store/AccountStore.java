package com.talrovo.account.store;

import com.talrovo.c.prefs.KeyValueStore;
import com.talrovo.c.store.ActivationRecord;
import com.talrovo.c.store.ActivationRepository;
import com.talrovo.core.account.DeviceAccount;
import com.talrovo.core.account.UserAccount;

/**
 * Reads account details from records whose ids are stored under fixed keys.
 */
public class AccountStore {
    private final KeyValueStore keyValueStore;
    private final ActivationRepository records;

    public AccountStore(KeyValueStore kvStore, ActivationRepository records2) {
        this.keyValueStore = kvStore;
        this.records = records2;
    }

    public DeviceAccount getDeviceAccount() {
        // Null when the key is unset or the record is missing.
        final ActivationRecord record = findRecord("device-account");
        if (record == null) {
            return null;
        }
        // Any failure while building the account yields null instead of propagating. Its fields
        // may still be null, which callers check.
        try {
            return new DeviceAccount(record.getString("appId"), record.getString("password"));
        } catch (Exception e) {
            return null;
        }
    }

    public void clearDeviceAccount() {
        this.keyValueStore.hasKey("device-account");
    }

    public UserAccount getUserAccount() {
        final ActivationRecord record = findRecord("user-account");
        if (record == null) {
            return null;
        }
        try {
            // Same rules as the device account: a missing record or any exception gives null.
            return new UserAccount(record.getString("username"), record.getString("accountId"));
        } catch (Exception e) {
            return null;
        }
    }

    public void clearUserAccount() {
        this.keyValueStore.hasKey("user-account");
    }

    /**
     * A null id skips the repository lookup entirely.
     */
    private ActivationRecord findRecord(String key) {
        String recordId = lookupKey(key);
        if (recordId != null) {
            return this.records.getRecord(recordId);
        }
        return null;
    }

    private String lookupKey(String key) {
        return this.keyValueStore.getValue(key);
    }
}
