package com.belsavik.talrovo.sdk.job.activation.reading;

import com.belsavik.talrovo.sdk.error.storage.StorageError;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.ticket.list.ValueList;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a ticket's activation records not yet synced: one per local activation, oldest first. A
 * ticket without any reads as an empty list.
 */
public class ActivationRecordReader implements Job<List<VersionKey>> {

    private final AsyncNamedStore store;
    private final JsonMapper jsonMapper;
    private final String ticketId;

    private ActivationRecordReader(AsyncNamedStore store, JsonMapper jsonMapper, String ticketId) {
        this.store = store;
        this.jsonMapper = jsonMapper;
        this.ticketId = ticketId;
    }

    /**
     * The named-store key of a ticket's records; "a-" keeps it apart from the ticket's own file
     * and its "t-" backup.
     */
    public static String recordsKey(String ticketId) {
        return "a-" + ticketId;
    }

    @Override
    public JobResult<List<VersionKey>> execute() {
        final Result<String> read = store.readText(recordsKey(ticketId));
        if (read.hasError()) {
            return new JobResult<>(null, new StorageError(StorageError.CODE_READ_FAILED, "Read failed", read.getError()));
        }
        try {
            final ValueList records = jsonMapper.fromJson(read.getValue(), ValueList.class);
            return new JobResult<>(records == null ? new ArrayList<>() : new ArrayList<>(records), null);
        } catch (JSONException e) {
            return new JobResult<>(null, new JsonException(e.getMessage()));
        }
    }

    public static class Factory {

        private final AsyncNamedStore store;
        private final JsonMapper jsonMapper;

        public Factory(AsyncNamedStore store, JsonMapper jsonMapper) {
            this.store = store;
            this.jsonMapper = jsonMapper;
        }

        public ActivationRecordReader create(String ticketId) {
            return new ActivationRecordReader(store, jsonMapper, ticketId);
        }
    }
}
