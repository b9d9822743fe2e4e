/*
 * Serialises the local tickets metadata to JSON and writes it as UTF-8 bytes to one fixed file,
 * "LocalTicketsMetadata.json", in the tickets folder. Both serialisation and write failures come
 * back as a save-failed WalletMetadataAccessError that wraps the cause; neither is thrown.
 */
package com.belsavik.talrovo.sdk.storage;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.error.wallet.WalletMetadataAccessError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.data.entities.ticket.LocalTicketsMetadata;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class TicketsMetadataSaver {
    private final FileStore fileStore;
    private final JsonMapper serializer;

    public TicketsMetadataSaver(FileStore fileStore, JsonMapper serializer) {
        this.fileStore = fileStore;
        this.serializer = serializer;
    }

    public JobResult<Void> save(LocalTicketsMetadata metadata) {
        try {
            String json = serializer.toJson(metadata);
            // Every call targets the same folder and name. SaveTicketsCommand sends its whole
            // updated index here in a single write.
            Result<Void> result = this.fileStore.write(StorageFolders.getTicketsFolder(), "LocalTicketsMetadata.json", json.getBytes(StandardCharsets.UTF_8));
            if (result.hasError()) {
                return buildError(result.getError());
            }
            return new JobResult<>(null, null);
        } catch (JSONException e) {
            // The JSONException becomes the SDK's JsonException with a prefixed message, so it can
            // be wrapped the same way as a storage error.
            return buildError(new JsonException("Failed saving tickets metadata: " + e.getMessage()));
        }
    }

    private JobResult<Void> buildError(ErrorCause error) {
        ErrorCause failure = new WalletMetadataAccessError(WalletMetadataAccessError.errorCodeSaveFailed, "Save failed", error);
        return new JobResult<>(null, failure);
    }
}
