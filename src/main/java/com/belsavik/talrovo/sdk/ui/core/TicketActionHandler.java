package com.belsavik.talrovo.sdk.ui.core;

import android.content.Context;

import com.belsavik.talrovo.sdk.wallet.WalletItem;

/**
 * Runs a ticket action. The context is the activity showing the ticket.
 */
public interface TicketActionHandler {

    void handle(Context context, WalletItem ticket);
}
