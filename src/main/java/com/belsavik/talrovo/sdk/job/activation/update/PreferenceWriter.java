package com.belsavik.talrovo.sdk.job.activation.update;

import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.activation.reading.ActivationRecordReader;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.ticket.list.ValueList;

import org.json.JSONException;

import java.util.List;

/**
 * Stores a ticket's activation records, as a JSON ValueList under the ticket id, replacing the
 * ones stored before.
 */
public class PreferenceWriter implements ExecutableJob<Void> {

    private final AsyncNamedStore store;
    private final JsonMapper jsonMapper;
    private final String ticketId;
    private final List<VersionKey> records;

    private PreferenceWriter(AsyncNamedStore store, JsonMapper jsonMapper, String ticketId,
                             List<VersionKey> records) {
        this.store = store;
        this.jsonMapper = jsonMapper;
        this.ticketId = ticketId;
        this.records = records;
    }

    @Override
    public JobResult<Void> execute() {
        try {
            return new JobResult<>(null,
                    store.writeText(ActivationRecordReader.recordsKey(ticketId), jsonMapper.toJson(new ValueList(records))).getError());
        } catch (JSONException e) {
            return new JobResult<>(null, new JsonException(e.getMessage()));
        }
    }

    public static class PreferenceWriterFactory {

        private final AsyncNamedStore store;
        private final JsonMapper jsonMapper;

        public PreferenceWriterFactory(AsyncNamedStore store, JsonMapper jsonMapper) {
            this.store = store;
            this.jsonMapper = jsonMapper;
        }

        public PreferenceWriter create(String ticketId, List<VersionKey> records) {
            return new PreferenceWriter(store, jsonMapper, ticketId, records);
        }
    }
}
