/*
 * Holds static session values shared across the plugin: SessionCallback sets sessionAccount and
 * sessionAccounts, and ClearSessionCallback resets sessionTicket to null.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.order.model.ExtraOption;
import com.belsavik.talrovo.sdk.order.model.FinalisedOrder;
import com.belsavik.talrovo.sdk.order.model.Order;
import com.belsavik.talrovo.sdk.ticket.model.Basket;

import java.util.List;

public class SessionState {

    public static Order sessionUser;
    public static FinalisedOrder sessionAccount;
    public static Basket sessionTicket;
    public static List<ExtraOption> sessionAccounts;
}
