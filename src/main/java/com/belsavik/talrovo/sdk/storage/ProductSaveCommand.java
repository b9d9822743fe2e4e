/*
 * Writes one entitlement record to disk as UTF-8 JSON, in the tickets folder under the record's
 * id, and reports the outcome as a job result with no value. The constructor is private, so
 * ProductSaveFactory's create method, which binds the shared FileStore, is the way to get a
 * command.
 */
package com.belsavik.talrovo.sdk.storage;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.EntitlementRecord;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

import java.nio.charset.StandardCharsets;

public class ProductSaveCommand {
    private final FileStore fileStore;
    private final EntitlementRecord product;

    private ProductSaveCommand(FileStore fileStore, EntitlementRecord product) {
        this.fileStore = fileStore;
        this.product = product;
    }

    public JobResult<Void> save() {
        // Serialises through getJsonObject().toString(), so a record with id "abc" becomes the
        // entry named "abc" in StorageFolders.getTicketsFolder(). TicketsMetadataSaver writes its
        // metadata file to that same folder.
        Result<Void> result = this.fileStore.write(StorageFolders.getTicketsFolder(), product.getId(), product.getJsonObject().toString().getBytes(StandardCharsets.UTF_8));
        if (result.hasError()) {
            return buildError(result.getError());
        }
        return new JobResult<>(null, null);
    }

    private JobResult<Void> buildError(ErrorCause error) {
        ErrorCause failure = new TicketAccessError(TicketAccessError.errorCodeSaveFailed, "Save failed", error);
        return new JobResult<>(null, failure);
    }

    public static class ProductSaveFactory {
        private final FileStore fileStore;

        public ProductSaveFactory(FileStore fileStore) {
            this.fileStore = fileStore;
        }

        public ProductSaveCommand create(EntitlementRecord product) {
            return new ProductSaveCommand(fileStore, product);
        }
    }
}
