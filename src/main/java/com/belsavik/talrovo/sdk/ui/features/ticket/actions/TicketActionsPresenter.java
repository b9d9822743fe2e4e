package com.belsavik.talrovo.sdk.ui.features.ticket.actions;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.ticketdata.ConversionException;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.sdk.ticketdata.TicketSummaryConverter;
import com.belsavik.talrovo.sdk.ui.base.presenter.ComponentHolder;
import com.belsavik.talrovo.sdk.ui.core.FeatureDependencies;
import com.belsavik.talrovo.sdk.ui.core.TicketAction;
import com.belsavik.talrovo.sdk.ui.core.TicketActionsProvider;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

import java.util.Collections;
import java.util.List;

/**
 * The app's actions for the dialog's ticket, asked of its ticket actions provider with the
 * ticket as a wallet item.
 */
public class TicketActionsPresenter extends ComponentHolder<TicketActionsFragment> {

    private final FeatureDependencies dependencies;
    private final TicketLoader ticketLoader;
    private final TicketSummaryConverter ticketSummaryConverter;
    private WalletItem ticket;

    public TicketActionsPresenter(final TicketActionsFragment fragment, final FeatureDependencies dependencies,
                                  final TicketLoader ticketLoader, final TicketSummaryConverter ticketSummaryConverter) {
        super(fragment);
        this.dependencies = dependencies;
        this.ticketLoader = ticketLoader;
        this.ticketSummaryConverter = ticketSummaryConverter;
    }

    /**
     * Loads the ticket; none (an empty list) when it can't be loaded or the app offers no actions.
     */
    List<TicketAction> loadTicketActions(final String ticketId) {
        final TicketActionsProvider provider = dependencies.getTicketActionsProvider();
        final JobResult<Booking> booking = ticketLoader.loadTicket(ticketId);
        if (provider == null || booking.hasFailure()) {
            return Collections.emptyList();
        }
        try {
            ticket = ticketSummaryConverter.convert(booking.getResult());
        } catch (ConversionException e) {
            return Collections.emptyList();
        }
        return provider.getTicketActions(ticket);
    }

    /**
     * The dialog's ticket as the actions get it.
     */
    WalletItem getTicket() {
        return ticket;
    }
}
