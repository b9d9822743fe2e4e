/*
 * Refreshes the universal ticket archive, normally at most once per 24 hours, using conditional
 * HTTP requests. refresh reads the last check time and Last-Modified value through TicketFaceStore
 * and skips the network while the last check is recent. Otherwise it sends a GET, adding
 * If-Modified-Since when a value is stored. A 304 only moves the check time; any other response
 * body is saved as the archive before the metadata is rewritten, and TemplateUnpacker later
 * extracts it.
 */
package com.belsavik.talrovo.sdk.cache.loaders;

import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.sdk.storage.catalog.CacheTimestamps;
import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.brand.BrandDataException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles downloading universal ticket templates from the Edge, and storing to disk. See {@link Entitlements#isUniversalTicket()}
 */
public class UniversalTicketsDownloader {

    private final HttpRequestJob.Factory requestFactory;
    private final String host;
    private final String ticketId;
    private final TicketFaceStore metadataStore;
    private final FileStore fileStore;
    private final Entitlements featureConfig;
    private final TimeProvider clock;

    public UniversalTicketsDownloader(
        final HttpRequestJob.Factory requestFactory,
        final String host,
        final String ticketId,
        final TicketFaceStore metadataStore,
        final FileStore fileStore,
        final Entitlements featureConfig,
        final TimeProvider clock) {
        this.requestFactory = requestFactory;
        this.host = host;
        this.ticketId = ticketId;
        this.metadataStore = metadataStore;
        this.fileStore = fileStore;
        this.featureConfig = featureConfig;
        this.clock = clock;
    }

    public JobResult<Void> refresh() {
        // Only required when universal ticket is enabled
        if (!featureConfig.isUniversalTicket()) {
            return new JobResult<>(null, null);
        }

        final JobResult<CacheTimestamps> readMetadataResult = metadataStore.readMetadata();

        final String lastModified;
        final long lastChecked;
        final long now = clock.currentMillis();
        // Any metadata failure, including the empty or unparsable cases from TicketFaceStore,
        // falls back to no Last-Modified and a last check of 0, which forces an unconditional
        // download.
        if (!readMetadataResult.hasFailure()) {
            lastModified = readMetadataResult.getResult().getLastModified();
            lastChecked = readMetadataResult.getResult().getLastChecked();
        } else {
            lastModified = null;
            lastChecked = 0;
        }

        // 24 hours is 86,400,000 ms. With lastChecked 0, the test 0 < now - 86,400,000 holds for
        // any current clock, so a download is due. With a check one hour ago (now - 3,600,000) the
        // test fails and refresh returns success with no request. The comparison is strict, so a
        // check exactly 24 hours old is not yet due.
        final long twentyFourHoursInMillis = 1000 * 60 * 60 * 24;
        final boolean isDueForExpiry = lastChecked < now - twentyFourHoursInMillis;

        if (isDueForExpiry) {
            final Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/zip");
            if (lastModified != null) {
                headers.put("If-Modified-Since", lastModified);
            }

            final HttpRequestJob request = requestFactory.create(
                "https://" + host + "/edge/universal-tickets/" + ticketId + ".zip",
                HttpMethod.GET,
                headers,
                Collections.emptyMap(),
                new byte[0]
            );

            final JobResult<HttpResponse> jobResult = request.execute();
            if (jobResult.hasFailure()) {
                return buildError(jobResult.getFailure());
            }

            // A 304 means the archive on disk is still current: the old Last-Modified is kept and
            // only the check time moves to now, so the next request waits another 24 hours.
            if (jobResult.getResult().getStatusCode() == 304) {
                final CacheTimestamps newMetadata = new CacheTimestamps(lastModified, now);
                final JobResult<Void> writeMetadataResult = metadataStore.writeMetadata(newMetadata);
                if (writeMetadataResult.hasFailure()) {
                    return buildError(writeMetadataResult.getFailure());
                }
            } else {
                // Any other status that reaches here is treated as a new archive. Writing it
                // before the metadata means a failed archive write leaves the old timestamps in
                // place, so the next refresh requests again.
                final Result<Void> zipWriteResult = fileStore.write(StorageFolders.getDataFolder(), UniversalTicketFiles.getArchiveFileName(), jobResult.getResult().getBody());
                if (zipWriteResult.hasError()) {
                    return buildError(zipWriteResult.getError());
                }
                final String newLastModified;
                // The header key is looked up exactly as Last-Modified; when the response lacks
                // it, the previous value is kept.
                if (jobResult.getResult().getHeaders().containsKey("Last-Modified")) {
                    newLastModified = jobResult.getResult().getHeaders().get("Last-Modified");
                } else {
                    newLastModified = lastModified;
                }
                final CacheTimestamps newMetadata = new CacheTimestamps(newLastModified, now);
                final JobResult<Void> writeMetadataResult = metadataStore.writeMetadata(newMetadata);
                if (writeMetadataResult.hasFailure()) {
                    return buildError(writeMetadataResult.getFailure());
                }
            }
        }
        return new JobResult<>(null, null);
    }

    private JobResult<Void> buildError(final ErrorCause errorCause) {
        final BrandDataException exception = new BrandDataException(BrandDataException.TEMPLATE_DOWNLOAD_FAILED, errorCause);
        return new JobResult<>(null, exception);
    }
}
