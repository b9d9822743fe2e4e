package com.belsavik.talrovo.sdk.job.activation.update;

import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.activation.reading.ActivationRecordReader;
import com.belsavik.talrovo.sdk.keys.VersionKey;

import java.util.List;

/**
 * Adds one activation record to a ticket's unsynced records.
 */
public class ActivationRecordUpdater implements Job<Void> {

    private final ActivationRecordReader reader;
    private final PreferenceWriter.PreferenceWriterFactory writerFactory;
    private final String ticketId;
    private final VersionKey record;

    private ActivationRecordUpdater(ActivationRecordReader reader,
                                    PreferenceWriter.PreferenceWriterFactory writerFactory,
                                    String ticketId, VersionKey record) {
        this.reader = reader;
        this.writerFactory = writerFactory;
        this.ticketId = ticketId;
        this.record = record;
    }

    @Override
    public JobResult<Void> execute() {
        final JobResult<List<VersionKey>> records = reader.execute();
        if (records.hasFailure()) {
            return new JobResult<>(null, records.getFailure());
        }
        final List<VersionKey> updated = records.getResult();
        updated.add(record);
        return writerFactory.create(ticketId, updated).execute();
    }

    public static class Factory {

        private final ActivationRecordReader.Factory readerFactory;
        private final PreferenceWriter.PreferenceWriterFactory writerFactory;

        public Factory(ActivationRecordReader.Factory readerFactory,
                       PreferenceWriter.PreferenceWriterFactory writerFactory) {
            this.readerFactory = readerFactory;
            this.writerFactory = writerFactory;
        }

        public ActivationRecordUpdater create(String ticketId, VersionKey record) {
            return new ActivationRecordUpdater(readerFactory.create(ticketId), writerFactory, ticketId, record);
        }
    }
}
