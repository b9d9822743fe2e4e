package com.belsavik.talrovo.sdk.job.device.create;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;

/**
 * Stores the session token as JSON in the account folder, replacing any earlier one.
 */
public class AuthTokenCreator {

    /**
     * The token file in StorageFolders.getAccountFolder().
     */
    public static final String FILE_NAME = "token.json";

    private final FileStore fileStore;
    private final JsonMapper jsonMapper;

    public AuthTokenCreator(FileStore fileStore, JsonMapper jsonMapper) {
        this.fileStore = fileStore;
        this.jsonMapper = jsonMapper;
    }

    public JobResult<Void> create(AuthToken authToken) {
        try {
            final Result<Void> result = fileStore.write(StorageFolders.getAccountFolder(), FILE_NAME,
                    jsonMapper.toJson(authToken).getBytes(StandardCharsets.UTF_8));
            return new JobResult<>(null, result.getError());
        } catch (JSONException e) {
            return new JobResult<>(null, new JsonException(e.getMessage()));
        }
    }
}
