/*
 * Saves a small backup of a ticket's activation data as JSON text in a named store.
 * SaveBackupFactory holds the store and the JSON mapper shared by all commands, and on create
 * pairs them with a backup id and PaymentDetails. save builds the backup, serialises it, writes
 * it, and maps each failure to a backup-save TicketAccessError.
 */
package com.belsavik.talrovo.sdk.storage;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.ActivationTimestamps;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.Result;

import org.json.JSONException;

public class SaveBackupCommand {
    private final AsyncNamedStore storage;
    private final JsonMapper serializer;
    private final String backupId;
    private final PaymentDetails data;

    private SaveBackupCommand(AsyncNamedStore storage,
                              JsonMapper serializer,
                              String backupId,
                              PaymentDetails data) {
        this.storage = storage;
        this.serializer = serializer;
        this.backupId = backupId;
        this.data = data;
    }

    public JobResult<Void> save() {
        // Only three values from PaymentDetails are kept: the activations, the activation start
        // timestamp and the first activation timestamp.
        ActivationTimestamps backup = new ActivationTimestamps(data.getActivations(), data.getActivationStartTimestamp(), data.getFirstActivationTimestamp());
        String json;
        try {
            json = serializer.toJson(backup);
        } catch (JSONException e) {
            return buildFailure(new JsonException(e.getMessage()));
        }
        // The entry name gets a "t-" prefix, so backup id "abc" is written as "t-abc".
        String name = "t-" + backupId;
        Result<Void> result = storage.writeText(name, json);
        if (result.hasError()) {
            return buildFailure(result.getError());
        }
        return new JobResult<>(null, null);
    }

    private JobResult<Void> buildFailure(ErrorCause error) {
        ErrorCause failure = new TicketAccessError(TicketAccessError.errorCodeBackupSaveFailed, "Failed saving backup data", error);
        return new JobResult<>(null, failure);
    }

    public static class SaveBackupFactory {
        private final AsyncNamedStore storage;
        private final JsonMapper serializer;

        public SaveBackupFactory(AsyncNamedStore storage, JsonMapper serializer) {
            this.storage = storage;
            this.serializer = serializer;
        }

        public SaveBackupCommand create(String backupId, PaymentDetails data) {
            return new SaveBackupCommand(storage, serializer, backupId, data);
        }
    }
}
