package com.talrovo.cordova;

import android.app.Activity;
import android.content.Intent;

import com.belsavik.talrovo.sdk.TestSdk;
import com.belsavik.talrovo.sdk.ui.core.TicketAction;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketActivity;
import com.belsavik.talrovo.sdk.wallet.WalletContents;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

import org.apache.cordova.PluginManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet, ticket and universal-ticket actions through Talrovo.execute in the example host, against the backend
 * stand-in holding two tickets of the wallet, one valid from tomorrow.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTicketsTest {

    private final BackendStandIn backend = new BackendStandIn();
    private final PluginHost host = new PluginHost();
    private PluginManager plugins;
    private String walletId;

    @Before
    public void start() throws Exception {
        plugins = host.startBehindCheck(backend.start());
        walletId = (String) TestSdk.await(host.sdk.getConfigFacade()::fetchVersion);
        backend.state().issueTicket(PluginHost.ticket("TKT-0001", walletId));
        long tomorrow = System.currentTimeMillis() + 24 * 3600000L;
        backend.state().issueTicket(PluginHost.ticket("TKT-0002", walletId).put("validityPeriod",
                new JSONObject().put("validFromTimestamp", tomorrow).put("validToTimestamp", tomorrow + 3600000L)));
    }

    @After
    public void stop() {
        backend.stop();
        host.stop();
    }

    @Test
    public void theWalletIsSyncedCountedAndListed() throws Exception {
        assertEquals(walletId, host.ok(plugins, "walletId"));
        String counts = "{\"active\":0,\"finalState\":0,\"inactive\":1,\"notYetValid\":1,\"unsupported\":0}";
        assertEquals(counts, host.ok(plugins, "walletSync").toString());
        assertEquals(counts, host.ok(plugins, "walletStatus").toString());

        JSONObject contents = (JSONObject) host.ok(plugins, "walletContents");
        assertEquals("TKT-0001", contents.getJSONArray("inactive").getJSONObject(0).getString("ticketId"));
        assertEquals("TKT-0002", contents.getJSONArray("notYetValid").getJSONObject(0).getString("ticketId"));
        assertEquals(0, contents.getJSONArray("active").length());
        JSONArray all = (JSONArray) host.ok(plugins, "walletAllTickets");
        assertEquals(2, all.length());
        assertEquals("Anytime Day Single", all.getJSONObject(0).getString("productName"));
    }

    @Test
    public void ticketsAreShownActivatedValidatedAndRefunded() throws Exception {
        backend.state().issueTicket(PluginHost.ticket("TKT-0003", walletId));
        host.ok(plugins, "walletSync");
        JSONObject details = ticket("TKT-0001");
        assertEquals("LIVE", details.getString("state"));
        assertEquals("{\"currencyCode\":\"GBP\",\"amount\":450}", details.getJSONObject("price").toString());
        assertEquals(2, details.getJSONObject("activationSummary").getInt("maxActivations"));
        assertEquals("G-TKT-0001", details.getString("groupId"));
        JSONObject unknown = (JSONObject) host.error(plugins, "ticketDetails", new JSONObject().put("ticketId", "TKT-9999"));
        assertEquals("ticket.access", unknown.getString("domain"));
        assertEquals("ticket.access 100: No ticket stored with id TKT-9999", unknown.getString("fullDescription"));
        assertEquals("ERROR_READING_JSON", host.error(plugins, "ticketDetails", new JSONObject()));

        assertEquals("OK", host.ok(plugins, "requestTicketReceipt", id("TKT-0001")));
        assertEquals(Collections.singletonList("TKT-0001"), backend.state().receipts());

        assertEquals("OK", host.ok(plugins, "ticketActivate", id("TKT-0001")));
        assertEquals("ACTIVE", ticket("TKT-0001").getString("state"));
        JSONArray colours = (JSONArray) host.ok(plugins, "ticketVisualValidationColours", id("TKT-0001"));
        assertTrue(colours.length() > 0);
        assertTrue(colours.getString(0).matches("#[0-9A-F]{6}"));
        JSONObject barcode = (JSONObject) host.ok(plugins, "ticketBarcode", id("TKT-0001"));
        assertEquals("TKT-0001-QR", barcode.getString("payload"));
        assertEquals("QR", barcode.getString("symbology"));

        JSONObject preview = (JSONObject) host.ok(plugins, "viewRefundPreview", id("TKT-0003"));
        assertEquals("G-TKT-0003", preview.getString("groupId"));
        assertEquals(450, preview.getJSONObject("refundAmount").getInt("amount"));
        assertEquals("[\"TKT-0003\"]", preview.getJSONArray("refundableTicketIds").toString());
        assertEquals("OK", host.ok(plugins, "confirmTicketRefund"));
        assertEquals("REFUNDED", ticket("TKT-0003").getString("state"));
    }

    @Test
    public void theUniversalTicketOffersTheActionsOfItsStateAndReportsTaps() throws Exception {
        host.ok(plugins, "walletSync");
        JSONObject refund = new JSONObject().put("id", "refund-ticket-action").put("titleTranslationKey", "no_such_string")
                .put("titleTranslationDefault", "Refund").put("imageName", "none").put("isImportant", true)
                .put("validStates", new JSONArray().put("LIVE"));
        JSONObject used = new JSONObject(refund.toString()).put("id", "used").put("validStates", new JSONArray().put("USED"));
        JSONObject unusable = new JSONObject(refund.toString()).put("id", "unusable").put("validStates", new JSONArray().put("LIVE_UNUSABLE"));
        assertEquals("OK", host.ok(plugins, "initUniversalTicket",
                new JSONObject().put("actions", new JSONArray().put(refund).put(used).put(unusable))));

        host.exec(plugins, "Talrovo", "showUniversalTicket", new JSONArray().put(id("TKT-0001")), 0);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UniversalTicketActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("TKT-0001", shown.getStringExtra("TICKET_ID_KEY"));
        WalletItem live = ((WalletContents) TestSdk.await(host.sdk.getConfigFacade()::fetchLimits)).getPasses().get(0);
        List<TicketAction> actions = host.sdk.getFeatureDependencies().getTicketActionsProvider().getTicketActions(live);
        assertEquals(1, actions.size());
        assertEquals("Refund", actions.get(0).getTitle());
        assertTrue(actions.get(0).isImportant());

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        actions.get(0).getHandler().handle(screen, live);
        JSONObject tapped = host.repliesTo(host.lastCallbackId).get(0);
        assertEquals(refund.toString(), tapped.getJSONObject("message").toString());
        assertTrue(tapped.getBoolean("keepCallback"));
        assertTrue(screen.isFinishing());
    }

    private JSONObject ticket(String ticketId) throws Exception {
        return (JSONObject) host.ok(plugins, "ticketDetails", id(ticketId));
    }

    private static JSONObject id(String ticketId) throws Exception {
        return new JSONObject().put("ticketId", ticketId);
    }
}
