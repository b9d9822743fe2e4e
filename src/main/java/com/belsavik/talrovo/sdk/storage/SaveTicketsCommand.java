/*
 * Persists a batch of entitlement records and keeps the local tickets metadata index in step with
 * them. save reads the current metadata. For each record it writes the record file and then its
 * backup, and adds the id to the index list. Finally it writes the updated metadata through
 * TicketsMetadataSaver. Each step stops at the first failure and returns it wrapped in a
 * save-failed TicketAccessError, so records written before the failure stay stored while the
 * metadata is not rewritten. SaveTicketsFactory holds the shared collaborators and supplies the
 * records and the optional count for each command.
 */
package com.belsavik.talrovo.sdk.storage;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.ticketdata.TicketMetadataReader;
import com.belsavik.talrovo.sdk.model.EntitlementRecord;
import com.belsavik.talrovo.sdk.data.entities.ticket.LocalTicketsMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SaveTicketsCommand {
    private final ProductSaveCommand.ProductSaveFactory productSaveFactory;
    private final TicketMetadataReader metadataLoader;
    private final TicketsMetadataSaver metadataSaver;
    private final SaveBackupCommand.SaveBackupFactory backupFactory;
    private final List<EntitlementRecord> products;
    /**
     * Null unless it was set through the two-argument create.
     */
    private final Integer maxCount;

    SaveTicketsCommand(ProductSaveCommand.ProductSaveFactory productSaveFactory,
                       TicketMetadataReader metadataLoader,
                       TicketsMetadataSaver metadataSaver,
                       SaveBackupCommand.SaveBackupFactory backupFactory,
                       List<EntitlementRecord> products,
                       Integer maxCount) {
        this.productSaveFactory = productSaveFactory;
        this.metadataLoader = metadataLoader;
        this.metadataSaver = metadataSaver;
        this.backupFactory = backupFactory;
        this.products = products;
        this.maxCount = maxCount;
    }

    public JobResult<Void> save() {
        // In this form every metadata read failure ends the save before anything is written.
        return save(false);
    }

    /**
     * Metadata is read in both branches before anything is written. When true, a failed metadata
     * read starts from empty metadata. Any other read failure, or any failure when false, returns
     * before writing.
     */
    public JobResult<Void> save(boolean skipReading) {
        LocalTicketsMetadata metadata;
        if(skipReading) {
            JobResult<LocalTicketsMetadata> loadResult = metadataLoader.execute();
            if (loadResult.hasFailure()) {
                ErrorCause failure = loadResult.getFailure();
                // A failed metadata read is tolerated here and starts from empty metadata
                if(this.isTicketAccessDenied(failure)) {
                    metadata = new LocalTicketsMetadata(Collections.emptyList(), null, 0L);
                } else {
                    return saveFailure(failure);
                }
            } else {
                metadata = loadResult.getResult();
            }
        } else {
            JobResult<LocalTicketsMetadata> loadResult = metadataLoader.execute();
            if (loadResult.hasFailure()) {
                return saveFailure(loadResult.getFailure());
            }
            metadata = loadResult.getResult();

        }

        // The copy leaves the loaded metadata's list untouched and gives a list that can be
        // appended to.
        List<String> tickets = new ArrayList<>(metadata.getTicketIds());
        for (EntitlementRecord product : products) {
            // The record file is written before its backup. If the backup fails, the record file
            // stays written but its id is not added.
            JobResult<Void> productResult = productSaveFactory.create(product).save();
            if (productResult.hasFailure()) {
                return saveFailure(productResult.getFailure());
            }
            JobResult<Void> backupResult = backupFactory.create(product.getId(), product.getPaymentDetails()).save();
            if (backupResult.hasFailure()) {
                return saveFailure(backupResult.getFailure());
            }
            String id = product.getId();
            // Keeps the list free of repeats and in first-seen order: stored ids [a, b] with
            // records b and c give [a, b, c].
            if (!tickets.contains(id)) {
                tickets.add(id);
            }
        }
        // A non-null maxCount replaces the stored version; null keeps the stored version, which is
        // itself null after a failed read. The last synchronisation time is kept.
        Integer limit = maxCount != null ? maxCount : metadata.getTicketStorageVersion();
        // An empty record list still rewrites the metadata, with the same ids and possibly a new
        // version.
        JobResult<Void> saveResult = metadataSaver.save(
                new LocalTicketsMetadata(tickets, limit, metadata.getLastSynchronisationTimestamp()));
        if (saveResult.hasFailure()) {
            return saveFailure(saveResult.getFailure());
        }

        return new JobResult<>(null, null);
    }

    /**
     * Wraps every failure, including ones that ProductSaveCommand already wrapped with the same
     * code, so a failed product write arrives nested twice.
     */
    private JobResult<Void> saveFailure(ErrorCause error) {
        ErrorCause failure = new TicketAccessError(TicketAccessError.errorCodeSaveFailed, "Save failed", error);
        return new JobResult<>(null, failure);
    }

    private boolean isTicketAccessDenied(ErrorCause failure) {
        return failure.getDomain().equals("ticket.access") && failure.getCode().equals(TicketAccessError.errorCodeMetadataReadFailed);
    }

    public static class SaveTicketsFactory {
        private final ProductSaveCommand.ProductSaveFactory productSaveFactory;
        private final TicketMetadataReader metadataLoader;
        private final TicketsMetadataSaver metadataSaver;
        private final SaveBackupCommand.SaveBackupFactory backupFactory;

        public SaveTicketsFactory(ProductSaveCommand.ProductSaveFactory productSaveFactory,
                                  TicketMetadataReader metadataLoader,
                                  TicketsMetadataSaver metadataSaver,
                                  SaveBackupCommand.SaveBackupFactory backupFactory) {
            this.productSaveFactory = productSaveFactory;
            this.metadataLoader = metadataLoader;
            this.metadataSaver = metadataSaver;
            this.backupFactory = backupFactory;
        }

        public SaveTicketsCommand create(List<EntitlementRecord> products) {
            // Passes a null count, so the stored version is kept.
            return new SaveTicketsCommand(productSaveFactory, metadataLoader, metadataSaver, backupFactory, products, null);
        }

        public SaveTicketsCommand create(List<EntitlementRecord> products, Integer maxCount) {
            return new SaveTicketsCommand(productSaveFactory, metadataLoader, metadataSaver, backupFactory, products, maxCount);
        }
    }
}
