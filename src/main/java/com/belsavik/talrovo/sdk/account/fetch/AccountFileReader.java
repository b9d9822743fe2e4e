/*
 * Loads the saved account record from "account.txt" in the account folder and parses it into a
 * DeviceInfo wrapped in a JobResult. If storage reports no error but holds no value, the result is
 * an empty success. Storage errors and JSON parse errors both come back as a read-failed
 * StorageError, so callers such as LoginStateFetcher only need to check hasFailure.
 */
package com.belsavik.talrovo.sdk.account.fetch;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.storage.StorageError;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class AccountFileReader {

    private final FileStore storage;
    private final JsonMapper jsonParser;

    public AccountFileReader(FileStore storage, JsonMapper jsonParser) {

        this.storage = storage;
        this.jsonParser = jsonParser;
    }

    public JobResult<DeviceInfo> read() {

        Result result = storage.read(StorageFolders.getAccountFolder(), "account.txt");
        if (result.hasError()) {
            return failure(result.getError());
        }

        // No stored value is not an error: the JobResult has a null result and a null failure, so
        // callers must treat a null DeviceInfo as "nothing saved".
        if (result.getValue() == null) {
            return new JobResult<>(null, null);
        }

        // The bytes are decoded as UTF-8 before parsing, and the org.json JSONException is
        // rewrapped as the SDK's JsonException so it can serve as an ErrorCause.
        String json = new String((byte[]) result.getValue(), StandardCharsets.UTF_8);
        DeviceInfo deviceInfo = null;
        try {
            deviceInfo = jsonParser.fromJson(json, DeviceInfo.class);
        } catch (JSONException e) {
            return failure(new JsonException(e.getMessage()));
        }

        return new JobResult<>(deviceInfo, null);
    }

    /**
     * Both failure paths end here, so every failure carries CODE_READ_FAILED with the original
     * cause attached.
     */
    private JobResult<DeviceInfo> failure(ErrorCause cause) {
        StorageError error = new StorageError(StorageError.CODE_READ_FAILED, "Read failed", cause);
        return new JobResult<>(null, error);
    }
}
