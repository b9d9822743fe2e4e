package com.belsavik.talrovo.sdk.job.device.load;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenCreator;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;

/**
 * Reads the stored session token; null when there is none.
 */
public class AuthTokenLoader {

    private final FileStore fileStore;
    private final JsonMapper jsonMapper;

    public AuthTokenLoader(FileStore fileStore, JsonMapper jsonMapper) {
        this.fileStore = fileStore;
        this.jsonMapper = jsonMapper;
    }

    public JobResult<AuthToken> load() {
        final Result<byte[]> result = fileStore.read(StorageFolders.getAccountFolder(), AuthTokenCreator.FILE_NAME);
        if (result.hasError() || result.getValue() == null) {
            return new JobResult<>(null, result.getError());
        }
        try {
            return new JobResult<>(jsonMapper.fromJson(
                    new String(result.getValue(), StandardCharsets.UTF_8), AuthToken.class), null);
        } catch (JSONException e) {
            return new JobResult<>(null, new JsonException(e.getMessage()));
        }
    }
}
