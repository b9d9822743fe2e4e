package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.localstorage.DeleteLocalFilesTask;
import com.belsavik.talrovo.sdk.storage.read.ReadDataJob;
import com.belsavik.talrovo.sdk.storage.write.WriteDataJob;

/**
 * The app's own data, stored by key in the SDK's storage.
 */
public class StorageFacade {

    private final ServiceLocator serviceLocator;
    private final CallbackDispatcher dispatcher;

    StorageFacade(final ServiceLocator locator, final CallbackDispatcher dispatcher) {
        this.serviceLocator = locator;
        this.dispatcher = dispatcher;
    }

    /**
     * A key with nothing stored under it ends in StorageError CODE_NO_DATA.
     */
    public void get(final String key, final ResultCallback<byte[]> callback) {
        dispatcher.dispatchCall(serviceLocator.get(ReadDataJob.Factory.class).create(key), callback);
    }

    public void save(final String key, final byte[] data, final ResultCallback<Void> callback) {
        dispatcher.dispatchCall(serviceLocator.get(WriteDataJob.Factory.class).create(key, data), callback);
    }

    /**
     * Saves on the calling thread.
     */
    public ApiResult<Void> save(final String key, final byte[] data) {
        return new ApiResult<>(serviceLocator.get(WriteDataJob.Factory.class).create(key, data).execute());
    }

    public void delete(final String key, final ResultCallback<Void> callback) {
        dispatcher.dispatchCall(serviceLocator.get(DeleteLocalFilesTask.Factory.class).create(key), callback);
    }
}
