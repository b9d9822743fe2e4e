/*
 * Reads LocalTicketsMetadata.json from the tickets storage folder as a Job, decodes the bytes as
 * UTF-8 and maps the JSON to LocalTicketsMetadata through the JsonMapper. A read that succeeds
 * with null bytes is not an error and yields empty metadata. A storage error or a JSON parse
 * failure is wrapped in a TicketAccessError with the metadata-read-failed code and the underlying
 * cause.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.data.entities.ticket.LocalTicketsMetadata;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONException;

/**
 * Loads and parsed local ticket metadata from a file.
 */
public class TicketMetadataReader
        implements Job<LocalTicketsMetadata> {

    private final FileStore resourceReader;
    private final JsonMapper jsonParser;

    public TicketMetadataReader(final FileStore resourceReader,
                                final JsonMapper jsonParser) {
        this.resourceReader = resourceReader;
        this.jsonParser = jsonParser;
    }

    /**
     * Read ticket metadata from a file.
     *
     * @return metadata
     */
    @Override
    public JobResult<LocalTicketsMetadata> execute() {
        final Result<byte[]> readResult = resourceReader.read(
                StorageFolders.getTicketsFolder(),
                "LocalTicketsMetadata.json"
        );

        // A storage error is passed as the cause, so its details stay attached to the wrapper.
        if (readResult.hasError()) {
            return buildError(readResult.getError());
        }

        final byte[] jsonBinaryData = readResult.getValue();
        // A successful read with no bytes gives empty metadata, so callers get a usable value
        // instead of an error.
        if (jsonBinaryData == null) {
            return new JobResult<>(emptyMetadata(), null);
        }

        // Decoding always uses UTF-8, whatever the platform's default charset.
        final String json = new String(jsonBinaryData, StandardCharsets.UTF_8);
        final LocalTicketsMetadata result;
        try {
            result = jsonParser.fromJson(json, LocalTicketsMetadata.class);
        } catch (final JSONException e) {
            // The org.json JSONException is turned into the SDK's JsonException with the same
            // message so it can serve as the ErrorCause; its stack trace is not kept.
            return buildError(new JsonException(e.getMessage()));
        }
        return new JobResult<>(result, null);
    }

    private LocalTicketsMetadata emptyMetadata() {
        // Empty metadata carries an empty ticket list, null as the second field and 0 as the
        // third.
        return new LocalTicketsMetadata(Collections.emptyList(), null, 0L);
    }

    private JobResult<LocalTicketsMetadata> buildError(final ErrorCause cause) {
        final TicketAccessError error = new TicketAccessError(
                TicketAccessError.errorCodeMetadataReadFailed,
                "Failed reading metadata",
                cause
        );
        return new JobResult<>(null, error);
    }

}
