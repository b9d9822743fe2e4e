package com.belsavik.talrovo.sdk.job.activation.storage;

import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.activation.reading.ActivationRecordReader;
import com.belsavik.talrovo.sdk.job.activation.update.PreferenceWriter;
import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;

import java.util.ArrayList;
import java.util.List;

/**
 * What a sync does to a ticket's unsynced activation records: drops those the backend has seen
 * (made up to the latest activation time sent), or all of them for a ticket the backend removed.
 */
public class ActivationRecordStorage implements Job<Void> {

    private final Factory factory;
    private final String ticketId;
    /**
     * Null: drop every record.
     */
    private final Long syncedUpTo;

    private ActivationRecordStorage(Factory factory, String ticketId, Long syncedUpTo) {
        this.factory = factory;
        this.ticketId = ticketId;
        this.syncedUpTo = syncedUpTo;
    }

    @Override
    public JobResult<Void> execute() {
        if (syncedUpTo == null) {
            return new JobResult<>(null, factory.store.deleteText(ActivationRecordReader.recordsKey(ticketId)).getError());
        }
        final JobResult<List<VersionKey>> records = factory.readerFactory.create(ticketId).execute();
        if (records.hasFailure()) {
            return new JobResult<>(null, records.getFailure());
        }
        final List<VersionKey> kept = new ArrayList<>();
        for (final VersionKey record : records.getResult()) {
            if (record.getTimestamp() > syncedUpTo) {
                kept.add(record);
            }
        }
        return factory.writerFactory.create(ticketId, kept).execute();
    }

    public static class Factory {

        private final ActivationRecordReader.Factory readerFactory;
        private final PreferenceWriter.PreferenceWriterFactory writerFactory;
        private final AsyncNamedStore store;

        public Factory(ActivationRecordReader.Factory readerFactory,
                       PreferenceWriter.PreferenceWriterFactory writerFactory,
                       AsyncNamedStore store) {
            this.readerFactory = readerFactory;
            this.writerFactory = writerFactory;
            this.store = store;
        }

        public ActivationRecordStorage create(String ticketId, Long syncedUpTo) {
            return new ActivationRecordStorage(this, ticketId, syncedUpTo);
        }

        public ActivationRecordStorage revoke(String ticketId) {
            return new ActivationRecordStorage(this, ticketId, null);
        }
    }
}
