/*
 * Serialises a DeviceInfo to JSON with JsonMapper and writes it as UTF-8 bytes to account.txt in
 * the account folder through FileStore. Both a JSON serialisation failure and a store write error
 * are returned as StorageError CODE_WRITE_FAILED. Each writer is bound to one DeviceInfo through
 * AccountFileWriterFactory, which supplies the shared store and mapper.
 */
package com.belsavik.talrovo.sdk.writeaccount;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.storage.StorageError;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/**
 * Writes the data passed in via the constructor as JSON to the file account.txt.
 */
public class AccountFileWriter implements Job<Void> {

    private final FileStore fileStore;
    private final JsonMapper jsonMapper;
    private final DeviceInfo deviceInfo;

    /**
     * Package-private, so code outside this package creates writers through the factory.
     */
    AccountFileWriter(
            FileStore fileStore,
            JsonMapper jsonMapper,
            DeviceInfo deviceInfo) {

        this.fileStore = fileStore;
        this.jsonMapper = jsonMapper;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public JobResult<Void> execute() {
        // Only a JSONException is caught; a write error comes back as a Result value rather than
        // being thrown.
        try {
            // Marshall deviceInfo to json
            String deviceInfoJson = jsonMapper.toJson(deviceInfo);

            // Write file
            Result<Void> writeResult = fileStore.write(
                    StorageFolders.getAccountFolder(),
                    "account.txt",
                    deviceInfoJson.getBytes(StandardCharsets.UTF_8));
            // The store error becomes the inner cause of the StorageError.
            if (writeResult.hasError()) {
                return writeFailed(writeResult.getError());
            }

            // Success carries neither a value nor a failure.
            return new JobResult<>(null, null);

        } catch (JSONException e) {
            // Only the message is kept when the JSONException is turned into a JsonException, so
            // the JSON failure takes the same StorageError path as a failed write.
            return writeFailed(new JsonException(e.getMessage()));
        }
    }

    private JobResult<Void> writeFailed(ErrorCause cause) {
        // CODE_WRITE_FAILED is used for both serialisation and storage failures, so callers cannot
        // tell them apart by code.
        StorageError exception = new StorageError(StorageError.CODE_WRITE_FAILED,
                "Write failed", cause);

        return new JobResult<>(null, exception);
    }

    /**
     * Holds the store and mapper shared by every writer; each create call binds one DeviceInfo.
     */
    public static class AccountFileWriterFactory {

        private final FileStore fileStore;
        private final JsonMapper jsonMapper;

        public AccountFileWriterFactory(FileStore fileStore, JsonMapper jsonMapper) {
            this.fileStore = fileStore;
            this.jsonMapper = jsonMapper;
        }

        public AccountFileWriter create(DeviceInfo deviceInfo) {
            return new AccountFileWriter(fileStore, jsonMapper, deviceInfo);
        }
    }
}
