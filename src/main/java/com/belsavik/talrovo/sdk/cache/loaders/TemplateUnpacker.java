/*
 * Extracts the downloaded universal ticket archive into the templates directory and announces the
 * update. When the universal ticket entitlement is off, unpack returns success without doing any
 * work. Otherwise it checks for and reads the archive in the data folder, hands its bytes to the
 * AsyncWriter together with the target directory, and publishes a MarkerEvent only after that
 * write succeeds. Each failure stops the run and is wrapped by buildError as
 * TEMPLATE_UNPACK_FAILED. SyncTask calls it right after UniversalTicketsDownloader.refresh, which
 * writes the archive this class reads.
 */
package com.belsavik.talrovo.sdk.cache.loaders;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.brand.BrandDataException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.events.MarkerEvent;
import com.belsavik.talrovo.sdk.storage2.AsyncWriter;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

import java.io.File;

public class TemplateUnpacker {

    private final String templateFileName;
    private final String baseDirectory;
    private final AsyncWriter archiveExtractor;
    private final FileStore fileStore;
    private final EventPublisher eventBus;
    private final Entitlements featureConfig;


    public TemplateUnpacker(
        final String templateFileName,
        final String baseDirectory,
        final AsyncWriter archiveExtractor,
        final FileStore fileStore,
        final EventPublisher eventBus,
        final Entitlements featureConfig) {
        this.templateFileName = templateFileName;
        this.baseDirectory = baseDirectory;
        this.archiveExtractor = archiveExtractor;
        this.fileStore = fileStore;
        this.eventBus = eventBus;
        this.featureConfig = featureConfig;
    }

    public JobResult<Void> unpack() throws Throwable {
        // Only required when universal ticket is enabled
        if (!featureConfig.isUniversalTicket()) {
            return new JobResult<>(null, null);
        }

        final Result<Boolean> templatesArchiveExistsResult = fileStore.exists(StorageFolders.getDataFolder(), UniversalTicketFiles.getArchiveFileName());
        if (templatesArchiveExistsResult.hasError()) {
            return buildError(templatesArchiveExistsResult.getError());
        } else if (!Boolean.TRUE.equals(templatesArchiveExistsResult.getValue())) {
            return buildError(new BrandDataException(BrandDataException.TEMPLATE_ARCHIVE_MISSING));
        }

        // The whole archive is read into memory, and it is extracted on every call, whether or not
        // the downloader fetched a new copy during this run.
        final Result<byte[]> templatesArchiveReadResult = fileStore.read(StorageFolders.getDataFolder(), UniversalTicketFiles.getArchiveFileName());
        if (templatesArchiveReadResult.hasError()) {
            return buildError(templatesArchiveReadResult.getError());
        }

        final Result<Void> zipArchiveExtractionResult = archiveExtractor.writeBytes(templatesArchiveReadResult.getValue(), getTemplateDirectory());
        if (zipArchiveExtractionResult.hasError()) {
            return buildError(zipArchiveExtractionResult.getError());
        }

        notifyTemplatesUpdated();

        return new JobResult<>(null, null);
    }


    private JobResult<Void> buildError(final ErrorCause errorCause) {
        final BrandDataException exception = new BrandDataException(BrandDataException.TEMPLATE_UNPACK_FAILED, errorCause);
        return new JobResult<>(null, exception);
    }

    /**
     * Resolves <baseDirectory>/templates/<templateFileName> to an absolute path; for example, base
     * /data with name t1 gives /data/templates/t1.
     */
    private String getTemplateDirectory(){
        final File parent = new File(baseDirectory, "templates");
        final File child = new File(parent, templateFileName);
        return child.getAbsolutePath();
    }

    private void notifyTemplatesUpdated(){
        final MarkerEvent markerEvent = new MarkerEvent();
        eventBus.publish(markerEvent);
    }
}
