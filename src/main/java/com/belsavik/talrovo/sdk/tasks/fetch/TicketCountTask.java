/*
 * Counts locally stored valid bookings per category without building wallet items, then packs the
 * four counts, the total row count and the last sync time into a StorageBackend. Bookings are
 * loaded first and tallied by their state, and only then is the sync time read. A failure at
 * either step is wrapped as an unexpected WalletError and returned in place of a result.
 */
package com.belsavik.talrovo.sdk.tasks.fetch;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ServiceErrorDetail;
import com.belsavik.talrovo.sdk.error.wallet.WalletError;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncTimestampManager;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.ticket.page.RowPage;
import com.belsavik.talrovo.sdk.ticketdata.LocalTicketLoader;
import com.belsavik.talrovo.sdk.wallet.StorageBackend;

import java.util.Date;

/**
 * This job attempts to derive a Ticket Summary from a stored collection of bookings.
 */
public class TicketCountTask implements ExecutableJob<StorageBackend> {

    final LocalTicketLoader ticketRepository;
    private final SyncTimestampManager timeSource;
    private final ErrorConverter errorMapper;

    public TicketCountTask(
            final LocalTicketLoader ticketRepository,
            final SyncTimestampManager syncTimestampManager,
            final ErrorConverter errorMapper
    ) {
        this.ticketRepository = ticketRepository;
        this.timeSource = syncTimestampManager;
        this.errorMapper = errorMapper;
    }

    @Override
    public JobResult<StorageBackend> execute() {
        // A load failure stops the job before any counting or the sync-time read.
        JobResult<RowPage> ticketPageResult = ticketRepository.loadValidTickets();
        if (ticketPageResult.hasFailure()) {
            return errorResult(ticketPageResult.getFailure());
        }

        int tickets = 0;
        int passes = 0;
        int cards = 0;
        int receipts = 0;

        for (Booking booking : ticketPageResult.getResult().getRows()) {
            // Uses the same grouping as TicketListTask: live states are passes, pending or active
            // ones tickets, BEFORE_VP cards, and cancelled, refunded, used or expired ones
            // receipts; any other state is counted in none of them.
            switch (booking.getDetails()) {
                case LIVE:
                case LIVE_UNUSABLE:
                    passes++;
                    break;
                case PENDING_ACTIVE:
                case ACTIVE:
                    tickets++;
                    break;
                case BEFORE_VP:
                    cards++;
                    break;
                case CANCELLED:
                case REFUNDED:
                case USED:
                case EXPIRED:
                    receipts++;
                    break;
                default:
                    break;
            }
        }

        // The total comes from the page's own count, not from summing the four tallies; e.g. three
        // rows LIVE, ACTIVE and USED on a page with count 3 give passes 1, tickets 1, cards 0,
        // receipts 1 and total 3.
        int totalRows = ticketPageResult.getResult().getCount();

        Date lastSyncDate;
        try {
            // The checked ServiceErrorDetail is converted to a service error before it is wrapped.
            lastSyncDate = timeSource.getLastSyncTime();
        } catch (ServiceErrorDetail e) {
            return errorResult(errorMapper.toServiceError(e));
        }

        StorageBackend counts = new StorageBackend(
                tickets, passes, cards, receipts, totalRows, lastSyncDate
        );

        // Success carries the counts with a null failure.
        return new JobResult<>(counts, null);
    }

    /**
     * Every failure is reported under code UNEXPECTED_ERROR, with the original cause attached.
     */
    private JobResult<StorageBackend> errorResult(ErrorCause error) {
        WalletError walletError = new WalletError(
                WalletError.UNEXPECTED_ERROR, "Unexpected error", error
        );

        return new JobResult<>(null, walletError);
    }
}
