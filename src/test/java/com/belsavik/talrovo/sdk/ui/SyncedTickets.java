package com.belsavik.talrovo.sdk.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsavik.talrovo.sdk.ResultCallback;
import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.TestSdk;
import com.belsavik.talrovo.sdk.ui.core.TicketAction;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;


/**
 * For the screen tests: an SDK holding two live tickets synced from the backend stand-in (TKT-1
 * valid now, TKT-2 from tomorrow) and a ticket action, as the plugin's initUniversalTicket sets
 * one, that records the ticket and closes the screen it was tapped on.
 */
public abstract class SyncedTickets {

    static final long HOUR = 3600000L;

    final BackendStandIn backend = new BackendStandIn();
    final List<WalletItem> tapped = new ArrayList<>();
    TalrovoSDK sdk;

    @Before
    public void start() throws Exception {
        backend.start();
        sdk = TestSdk.start(TestSdk.tryConfig(backend).put("ticketingSettings", "Europe/London").toString());
        final String walletId = (String) TestSdk.await(sdk.getConfigFacade()::fetchVersion);
        final long now = System.currentTimeMillis();
        issue(walletId, "TKT-1", "Day Return", now - HOUR);
        issue(walletId, "TKT-2", "Single", now + 24 * HOUR);
        TestSdk.await(sdk.getConfigFacade()::fetchTerms);
        // As the plugin's initUniversalTicket does: one action that reports the ticket and closes
        // the screen it was tapped on.
        sdk.getFeatureDependencies().setTicketActionsProvider(ticket -> Collections.singletonList(
                new TicketAction(0, "Refund", true, (context, item) -> {
                    tapped.add(item);
                    ((Activity) context).finish();
                })));
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * A ticket of the wallet in the backend's form: live, valid for two days from validFrom.
     */
    void issue(String walletId, String id, String name, long validFrom) throws Exception {
        backend.state().issueTicket(new JSONObject()
                .put("id", id).put("state", "LIVE").put("ownerId", walletId).put("groupId", "G-" + id)
                .put("fareType", "Adult").put("productName", name).put("productDisplayName", name)
                .put("price", new JSONObject().put("currencyCode", "GBP").put("amount", 450))
                .put("activationDetails", new JSONObject().put("activations", 0)
                        .put("maxActivations", 2).put("activationDurationMinutes", 90))
                .put("validityPeriod", new JSONObject().put("validFromTimestamp", validFrom)
                        .put("validToTimestamp", validFrom + 48 * HOUR))
                .put("purchasedTimestamp", validFrom - HOUR)
                .put("barcodes", new JSONArray().put(new JSONObject().put("payload", "PAYLOAD-" + id)
                        .put("symbology", "QR").put("name", "main").put("isPrimary", true).put("isDynamic", false)))
                .put("seeds", new JSONArray().put(new JSONObject().put("starts", 0)
                        .put("seed", new JSONArray("[1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16]")))));
    }

    /**
     * Taps the first view under root that shows the text (or holds a child that does).
     */
    static boolean click(View root, String text) {
        View clickable = findText(root, text);
        if (clickable == null) {
            return false;
        }
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        return clickable.performClick();
    }

    /**
     * The first view under root that shows the text, or null.
     */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Both steps of an activation, as the plugin's ticketActivate does.
     */
    void activate(String id) throws Exception {
        TestSdk.await((ResultCallback<Void> cb) -> sdk.getPaymentFacade()
                .saveSettings(sdk.getPaymentFacade().getSettings(id).getValue(), cb));
    }
}
