package com.belsavik.talrovo.sdk.ui.core;

import com.belsavik.talrovo.sdk.wallet.WalletItem;

import java.util.List;

/**
 * The app's actions for a ticket, asked for each time a ticket screen shows the ticket.
 */
public interface TicketActionsProvider {

    List<TicketAction> getTicketActions(WalletItem ticket);
}
