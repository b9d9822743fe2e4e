package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.keys.ResourceKey;
import com.belsavik.talrovo.sdk.ticket.model.Basket;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.ticket.model.TicketDisplayConfig;
import com.belsavik.talrovo.sdk.validation.PatternResult;
import com.belsavik.talrovo.sdk.wallet.StorageBackend;
import com.belsavik.talrovo.sdk.wallet.WalletContents;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The ticket and wallet jobs through TalrovoSDK against the backend stand-in: tickets reach the
 * wallet by a sync, then are shown, activated, validated, refunded.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    private static final long HOUR = 3600000L;

    private final BackendStandIn backend = new BackendStandIn();
    private final long now = System.currentTimeMillis();
    private TalrovoSDK sdk;
    private String walletId;

    @Before
    public void start() throws Exception {
        backend.start();
        sdk = TestSdk.start(TestSdk.tryConfig(backend).toString());
        walletId = (String) TestSdk.await(sdk.getConfigFacade()::fetchVersion);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void syncedTicketsAreListedShownActivatedAndValidated() throws Exception {
        issue("TKT-0001", "G1", now - HOUR, 2, 90, null);
        issue("TKT-0002", "G2", now + 24 * HOUR, 2, 90, null);

        assertCounts(sync(), 0, 1, 1, 0);
        final WalletContents contents = (WalletContents) TestSdk.await(sdk.getConfigFacade()::fetchLimits);
        assertEquals("TKT-0001", contents.getPasses().get(0).getTicketId());
        assertEquals("TKT-0002", contents.getCards().get(0).getTicketId());
        assertEquals(2, ((List<?>) TestSdk.await(sdk.getConfigFacade()::fetchPasses)).size());

        final Ticket live = details("TKT-0001");
        assertEquals("LIVE", live.getState());
        assertEquals(Integer.valueOf(450), live.getPrice().getAmount());
        assertEquals(Integer.valueOf(2), live.getActivationSummary().getUsesLeft());

        assertNull(activate("TKT-0001"));
        assertEquals("ACTIVE", details("TKT-0001").getState());
        final PatternResult pattern = (PatternResult) TestSdk.await(
                (ResultCallback<PatternResult> cb) -> sdk.getPaymentFacade().updateSettings("TKT-0001", false, cb));
        assertFalse(pattern.getColours().isEmpty());
        for (int colour : pattern.getColours()) {
            assertEquals(0xff, colour >>> 24);
        }
        final ErrorCause notActive = (ErrorCause) TestSdk.await(
                (ResultCallback<PatternResult> cb) -> sdk.getPaymentFacade().updateSettings("TKT-0002", false, cb));
        assertEquals(Integer.valueOf(101), notActive.getCode());

        // The activation is synced in the background; the backend then counts it.
        TestSdk.awaitMain(() -> backend.state().ticket("TKT-0001").optJSONObject("activationDetails")
                .optInt("activations") == 1);
        assertCounts((StorageBackend) TestSdk.await(sdk.getConfigFacade()::fetchPreferences), 1, 0, 1, 0);
    }

    @Test
    public void activationStopsAtItsLimitAndAUsagePeriodSetsTheExpiry() throws Exception {
        issue("TKT-0003", "G3", now - HOUR, 1, 0, null);
        issue("TKT-0004", "G4", now - HOUR, 2, 0, "PT30M");
        sync();

        assertNull(activate("TKT-0003"));
        assertEquals("USED", details("TKT-0003").getState());
        final ApiResult<ResourceKey> refused = sdk.getPaymentFacade().getSettings("TKT-0003");
        assertEquals("ticket.activation", refused.getError().getDomain());
        assertEquals(Integer.valueOf(102), refused.getError().getCode());

        assertNull(activate("TKT-0004"));
        final Ticket inPeriod = details("TKT-0004");
        final TicketDisplayConfig usage = inPeriod.getDisplayConfig();
        assertEquals("LIVE", inPeriod.getState());
        assertTrue(usage.hasUsagePeriod() && usage.isInUsagePeriod());
        final long expiry = usage.getExpiryDate().getTime();
        assertEquals(inPeriod.getActivationSummary().getValidFrom().getTime() + HOUR / 2, expiry);
        assertEquals(expiry, inPeriod.getExpectedFinalisationDate().getTime());
        assertTrue(usage.getDuration() > HOUR / 2 - 60000 && usage.getDuration() <= HOUR / 2);
    }

    @Test
    public void aReceiptIsSentAndARefundPreviewedAndConfirmed() throws Exception {
        issue("TKT-0005", "G5", now - HOUR, 2, 90, null);
        final long synced = sync().getLastSyncDate().getTime();

        assertNull(TestSdk.await((ResultCallback<Void> cb) -> sdk.getPaymentFacade().submitPayment("TKT-0005", cb)));
        assertEquals(Collections.singletonList("TKT-0005"), backend.state().receipts());

        final Basket preview = (Basket) TestSdk.await(
                (ResultCallback<Basket> cb) -> sdk.getPaymentFacade().fetchPaymentStatus("TKT-0005", cb));
        assertEquals("G5", preview.getBasketCode());
        assertEquals(Integer.valueOf(450), preview.getTotal().getAmount());
        assertEquals(Collections.singletonList("TKT-0005"), preview.getPromoCodes());

        assertNull(TestSdk.await((ResultCallback<Void> cb) -> sdk.getPaymentFacade().refundPayment(preview, cb)));
        assertEquals("REFUNDED", details("TKT-0005").getState());
        final StorageBackend after = (StorageBackend) TestSdk.await(sdk.getConfigFacade()::fetchPreferences);
        assertCounts(after, 0, 0, 0, 1);
        assertEquals(synced, after.getLastSyncDate().getTime());

        // Confirming the same preview again is refused, and the stored ticket stays.
        assertEquals("ticket.refund", ((ErrorCause) TestSdk.await(
                (ResultCallback<Void> cb) -> sdk.getPaymentFacade().refundPayment(preview, cb))).getDomain());
        assertEquals("REFUNDED", details("TKT-0005").getState());

        final ErrorCause nothingLeft = (ErrorCause) TestSdk.await(
                (ResultCallback<Basket> cb) -> sdk.getPaymentFacade().fetchPaymentStatus("TKT-0005", cb));
        assertEquals("ticket.refund", nothingLeft.getDomain());
        assertEquals(Integer.valueOf(101), nothingLeft.getCode());
    }

    @Test
    public void ticketDetailsNeedTheirEntitlement() throws Exception {
        final TalrovoSDK unentitled = TestSdk.start(TestSdk.tryConfig(backend).put("entitlements", new JSONArray()).toString());

        final ErrorCause refused = (ErrorCause) TestSdk.await(
                (ResultCallback<Ticket> cb) -> unentitled.getPaymentFacade().fetchReceipt("TKT-0001", cb));

        assertEquals("ticket.access", refused.getDomain());
        assertEquals(Integer.valueOf(101), refused.getCode());
    }

    /**
     * A ticket of this wallet held by the backend, in the form the backend sends.
     */
    private void issue(String id, String group, long validFrom, int maxActivations, int minutes, String usagePeriod)
            throws Exception {
        backend.state().issueTicket(new JSONObject()
                .put("id", id).put("state", "LIVE").put("ownerId", walletId).put("groupId", group)
                .put("price", new JSONObject().put("currencyCode", "GBP").put("amount", 450))
                .put("activationDetails", new JSONObject().put("activations", 0)
                        .put("maxActivations", maxActivations).put("activationDurationMinutes", minutes))
                .put("validityPeriod", new JSONObject().put("validFromTimestamp", validFrom)
                        .put("validToTimestamp", validFrom + 48 * HOUR))
                .put("purchasedTimestamp", now - 2 * HOUR)
                .put("usagePeriod", usagePeriod)
                .put("seeds", new JSONArray().put(new JSONObject().put("starts", 0)
                        .put("seed", new JSONArray("[1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16]")))));
    }

    private StorageBackend sync() throws Exception {
        return (StorageBackend) TestSdk.await(sdk.getConfigFacade()::fetchTerms);
    }

    private Ticket details(String id) throws Exception {
        return (Ticket) TestSdk.await((ResultCallback<Ticket> cb) -> sdk.getPaymentFacade().fetchReceipt(id, cb));
    }

    /**
     * Both steps of an activation; null when it went through.
     */
    private Object activate(String id) throws Exception {
        final ApiResult<ResourceKey> key = sdk.getPaymentFacade().getSettings(id);
        return key.hasError() ? key.getError()
                : TestSdk.await((ResultCallback<Void> cb) -> sdk.getPaymentFacade().saveSettings(key.getValue(), cb));
    }

    private static void assertCounts(StorageBackend counts, int active, int inactive, int notYetValid, int finalState) {
        assertEquals(active, counts.getActive());
        assertEquals(inactive, counts.getInactive());
        assertEquals(notYetValid, counts.getNotYetValid());
        assertEquals(finalState, counts.getFinalState());
    }
}
