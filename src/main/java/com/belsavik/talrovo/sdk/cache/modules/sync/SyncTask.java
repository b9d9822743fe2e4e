/*
 * Runs one full cache synchronisation pass as a fixed sequence of steps and reports a single
 * combined outcome. runSync clears the legacy cache and asks SyncTimestampManager whether a sync
 * is stale, running SyncRequestHandler only in that case. It then refreshes and unpacks universal
 * ticket templates, and for account-based ticketing runs SyncBarcodeCommand. A failing step does
 * not stop the later ones; failures are collected in order, and the first becomes the cause of a
 * RefreshException.
 */
package com.belsavik.talrovo.sdk.cache.modules.sync;

import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.wallet.StorageBackend;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ServiceErrorDetail;
import com.belsavik.talrovo.sdk.common.RefreshException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;
import com.belsavik.talrovo.sdk.cache.loaders.TemplateUnpacker;
import com.belsavik.talrovo.sdk.cache.loaders.UniversalTicketsDownloader;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.enrolment.SyncBarcodeCommand;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncTimestampManager;

import java.util.ArrayList;
import java.util.List;

public class SyncTask {

	private final ProductStore store;
	private final SyncRequestHandler probe;
	private final UniversalTicketsDownloader templateDownloader;
	private final TemplateUnpacker templateUnpacker;
	private final SyncTimestampManager deviceChecker;
	private final ErrorConverter errorConverter;
    private final SyncBarcodeCommand cleanupTask;
    private final Entitlements featureConfig;

    public SyncTask(
		final ProductStore store,
		final SyncRequestHandler probe,
		final UniversalTicketsDownloader templateDownloader,
		final TemplateUnpacker templateUnpacker,
		final SyncTimestampManager deviceChecker,
		final ErrorConverter errorConverter, final SyncBarcodeCommand cleanupTask,
        final Entitlements featureConfig) {
		this.store = store;
		this.probe = probe;
		this.templateDownloader = templateDownloader;
		this.templateUnpacker = templateUnpacker;
		this.deviceChecker = deviceChecker;
		this.errorConverter = errorConverter;
        this.cleanupTask = cleanupTask;
        this.featureConfig = featureConfig;
    }

	public JobResult<Void> runSync() throws Throwable {
        final List<ErrorCause> errors = new ArrayList<>();

        final JobResult<Void> clearLegacyCacheResult = store.clearLegacyCache();
        if (clearLegacyCacheResult.hasFailure()) {
            errors.add(clearLegacyCacheResult.getFailure());
        }

        // If the staleness check throws a ServiceErrorDetail, the converted error is recorded and
        // the sync request is skipped rather than attempted.
        boolean syncRequired;
        try {
            syncRequired = deviceChecker.isSyncStale();
        } catch (ServiceErrorDetail serviceErrorDetail) {
            errors.add(errorConverter.toServiceError(serviceErrorDetail));
            syncRequired = false;
        }

        if (syncRequired) {
            final JobResult<StorageBackend> probeResult = probe.execute();
            if (probeResult.hasFailure()) {
                errors.add(probeResult.getFailure());
            }
        }

        // The download runs before unpacking so that an archive saved in this pass is extracted in
        // the same pass. With universal tickets enabled, unpacking still runs after a failed
        // download and then works from whatever archive is already in the data folder, or fails if
        // none exists.
        final JobResult<Void> refreshTemplatesResult = templateDownloader.refresh();
        if (refreshTemplatesResult.hasFailure()) {
            errors.add(refreshTemplatesResult.getFailure());
        }

        final JobResult<Void> unpackTemplatesResult = templateUnpacker.unpack();
        if (unpackTemplatesResult.hasFailure()) {
            errors.add(unpackTemplatesResult.getFailure());
        }

        if(featureConfig.isAccountBasedTicketing()){
            final JobResult<Void> clearSyncBarcodeResult = cleanupTask.syncBarcode();
            if (clearSyncBarcodeResult.hasFailure()) {
                errors.add(clearSyncBarcodeResult.getFailure());
            }
        }

        // Only the first recorded error is kept as the cause. For example, if both the template
        // refresh and the unpack fail, the exception carries the refresh failure and the unpack
        // failure is dropped.
        if (!errors.isEmpty()) {
            final RefreshException exception = new RefreshException(ErrorCause.UNEXPECTED_ERROR, "Unexpected error", errors.get(0));
            return new JobResult<>(null, exception);
        }

        return new JobResult<>(null, null);
	}

}
