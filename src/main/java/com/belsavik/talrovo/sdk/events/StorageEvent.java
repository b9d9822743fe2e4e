package com.belsavik.talrovo.sdk.events;

import com.belsavik.talrovo.sdk.wallet.StorageBackend;

/**
 * Published after a wallet sync, with the new wallet status.
 */
public class StorageEvent {

    private final StorageBackend storageBackend;

    public StorageEvent(StorageBackend storageBackend) {
        this.storageBackend = storageBackend;
    }

    public StorageBackend getStorageBackend() {
        return storageBackend;
    }
}
