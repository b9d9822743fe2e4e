package com.belsavik.talrovo.sdk.ui.features.ticket.action.factory;

import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.sdk.ticketdata.TicketSummaryConverter;
import com.belsavik.talrovo.sdk.ui.base.presenter.ComponentHolder;
import com.belsavik.talrovo.sdk.ui.core.FeatureDependencies;
import com.belsavik.talrovo.sdk.ui.features.ticket.actions.TicketActionsFragment;
import com.belsavik.talrovo.sdk.ui.features.ticket.actions.TicketActionsPresenter;

/**
 * Makes the presenter of the ticket actions dialog.
 */
public class TicketActionFactory extends ComponentHolder.Factory<TicketActionsFragment, TicketActionsPresenter> {

    private final FeatureDependencies dependencies;
    private final TicketLoader ticketLoader;
    private final TicketSummaryConverter ticketSummaryConverter;

    public TicketActionFactory(final FeatureDependencies dependencies, final TicketLoader ticketLoader,
                               final TicketSummaryConverter ticketSummaryConverter) {
        this.dependencies = dependencies;
        this.ticketLoader = ticketLoader;
        this.ticketSummaryConverter = ticketSummaryConverter;
    }

    @Override
    public TicketActionsPresenter create(final TicketActionsFragment fragment) {
        return new TicketActionsPresenter(fragment, dependencies, ticketLoader, ticketSummaryConverter);
    }
}
