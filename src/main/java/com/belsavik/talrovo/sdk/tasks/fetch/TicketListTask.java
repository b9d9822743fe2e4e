/*
 * Builds the wallet contents from locally stored valid bookings. The bookings are loaded, turned
 * into wallet items by the TicketListConverter, sorted into passes, tickets, cards and receipts by
 * each item's parsed state, and packed with the last sync time through WalletContents.Builder. The
 * load, the conversion and the sync-time read each return early on failure, wrapping the cause in
 * an unexpected WalletError, so a partial list is never returned.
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
import com.belsavik.talrovo.sdk.model.TicketState;
import com.belsavik.talrovo.sdk.ticket.page.RowPage;
import com.belsavik.talrovo.sdk.ticketdata.LocalTicketLoader;
import com.belsavik.talrovo.sdk.ticketdata.TicketListConverter;
import com.belsavik.talrovo.sdk.wallet.WalletContents;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This job attempts to derive its list of tickets/passes/cards and receipts
 * from locally stored bookings.
 */
public class TicketListTask implements ExecutableJob<WalletContents> {

    private final LocalTicketLoader ticketRepository;
    private final TicketListConverter ticketValidator;
    private final SyncTimestampManager timeSource;
    private final ErrorConverter errorMapper;

    public TicketListTask(
            final LocalTicketLoader ticketRepository,
            final TicketListConverter ticketValidator,
            final SyncTimestampManager syncTimestampManager,
            final ErrorConverter errorMapper
    ) {
        this.ticketRepository = ticketRepository;
        this.ticketValidator = ticketValidator;
        this.timeSource = syncTimestampManager;
        this.errorMapper = errorMapper;
    }

    @Override
    public JobResult<WalletContents> execute() {
        // Loading comes first; a failure here skips both the conversion and the sync-time read.
        JobResult<RowPage> ticketPageResult = ticketRepository.loadValidTickets();
        if (ticketPageResult.hasFailure()) {
            return errorResult(ticketPageResult.getFailure());
        }
        List<Booking> bookings = ticketPageResult.getResult().getRows();

        List<WalletItem> passes = new ArrayList<>();
        List<WalletItem> tickets = new ArrayList<>();
        List<WalletItem> cards = new ArrayList<>();
        List<WalletItem> receipts = new ArrayList<>();

        // The whole list is converted in one call, so a conversion failure discards every item and
        // returns before any sorting.
        JobResult<List<WalletItem>> categories = ticketValidator.convertTickets(bookings);
        if (categories.hasFailure()) {
            return errorResult(categories.getFailure());
        }

        for (WalletItem item : categories.getResult()) {
            // Items are sorted by their converted state string, not by the booking's own state;
            // the groups match TicketCountTask, a state outside these cases lands in no list, and
            // each list keeps the converter's order.
            switch (TicketState.parse(item.getState())) {
                case LIVE:
                case LIVE_UNUSABLE:
                    passes.add(item);
                    break;
                case PENDING_ACTIVE:
                case ACTIVE:
                    tickets.add(item);
                    break;
                case BEFORE_VP:
                    cards.add(item);
                    break;
                case CANCELLED:
                case REFUNDED:
                case USED:
                case EXPIRED:
                    receipts.add(item);
                    break;
            }
        }

        Date lastSyncDate;
        try {
            // The sync time is read only after sorting; its checked ServiceErrorDetail is
            // converted to a service error before wrapping.
            lastSyncDate = timeSource.getLastSyncTime();
        } catch (ServiceErrorDetail e) {
            return errorResult(errorMapper.toServiceError(e));
        }

        WalletContents walletContents = new WalletContents.Builder()
                .setPasses(passes)
                .setTickets(tickets)
                .setCards(cards)
                .setReceipts(receipts)
                .setLastSyncDate(lastSyncDate)
                .build();

        // Success carries the built contents with a null failure.
        return new JobResult<>(walletContents, null);
    }

    /**
     * Every failure is reported under code UNEXPECTED_ERROR, with the original cause attached.
     */
    private JobResult<WalletContents> errorResult(ErrorCause error) {
        WalletError walletError = new WalletError(
                WalletError.UNEXPECTED_ERROR, "Unexpected error", error
        );

        return new JobResult<>(null, walletError);
    }
}
