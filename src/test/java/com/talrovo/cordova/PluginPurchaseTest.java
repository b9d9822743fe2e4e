package com.talrovo.cordova;

import org.apache.cordova.PluginManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The purchase and stored-value actions through Talrovo.execute in the example host, against the
 * backend stand-in (its catalogue: 101 at 450 with a fee of 25, 102 at 800, 103 at 3000).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginPurchaseTest {

    private static final String RIDER = "rider@example.com";

    private final BackendStandIn backend = new BackendStandIn();
    private final PluginHost host = new PluginHost();
    private PluginManager plugins;

    @Before
    public void start() throws Exception {
        plugins = host.startBehindCheck(backend.start());
    }

    @After
    public void stop() {
        backend.stop();
        host.stop();
    }

    @Test
    public void anOrderIsChangedFinalisedAndPaidByCard() throws Exception {
        JSONObject alder = new JSONObject().put("stationId", 1).put("name", "Alder Street").put("shortName", "ALD")
                .put("longName", "Alder Street Station").put("zoneId", "1").put("lat", 51.5).put("lon", -0.1)
                .put("hidden", false).put("important", true).put("subBrand", "rail");
        JSONObject birch = new JSONObject(alder.toString()).put("stationId", 2).put("name", "Birch Park");
        JSONObject between = (JSONObject) host.ok(plugins, "purchaseCreateOrderWithStations",
                new JSONObject().put("origin", alder).put("destination", birch));
        assertEquals(alder.toString(), between.getJSONObject("originStation").toString());
        assertEquals(birch.toString(), between.getJSONObject("destinationStation").toString());
        JSONArray singles = ((JSONObject) host.ok(plugins, "purchaseCreateOrderWithSelectionKeys", "single"))
                .getJSONArray("availableProducts");
        assertEquals(1, singles.length());
        assertEquals("Anytime Day Single", singles.getJSONObject(0).getString("name"));
        JSONObject order = (JSONObject) host.ok(plugins, "purchaseCreateOrder");
        assertEquals(101, order.getJSONArray("availableProducts").getJSONObject(0).getInt("productId"));
        order = (JSONObject) host.ok(plugins, "purchaseAddProduct", product(101, 2));
        assertEquals(2, order.getJSONArray("lineItems").getJSONObject(0).getInt("quantity"));
        assertEquals("{\"currencyCode\":\"GBP\",\"amount\":900}", order.getJSONObject("totalPrice").toString());
        order = (JSONObject) host.ok(plugins, "purchaseRemoveProduct", product(101, 1));
        assertEquals(450, order.getJSONObject("totalPrice").getInt("amount"));
        JSONObject finalised = (JSONObject) host.ok(plugins, "purchaseFinaliseOrder");
        assertEquals(475, finalised.getJSONObject("paymentDue").getInt("amount"));
        assertEquals(25, finalised.getJSONObject("transactionFee").getInt("amount"));
        assertEquals("[\"CARD\",\"SPLIT_PAYMENT\"]",
                finalised.getJSONObject("availablePaymentOptions").getJSONArray("paymentTypes").toString());

        JSONObject declined = (JSONObject) host.error(plugins, "purchaseCompletePurchaseWithNewCard", card(true));
        assertEquals("purchase 174: DECLINED", declined.getString("fullDescription"));
        backend.setCardPaymentsPaid(true);
        assertEquals("SUCCESS", pay("purchaseCompletePurchaseWithNewCard", card(true)).getString("result"));
        JSONObject saved = ((JSONArray) host.ok(plugins, "purchaseGetSavedCards")).getJSONObject(0);
        assertEquals("1111", saved.getString("lastFour"));

        JSONObject savedCard = new JSONObject().put("token", saved.getString("savedToken"))
                .put("securityCode", "123").put("emailAddress", RIDER);
        order(102);
        assertEquals("SUCCESS", pay("purchaseCompletePurchaseWithSavedCard", savedCard).getString("result"));
        order(103);
        assertEquals("SUCCESS", pay("purchaseCompletePurchaseWithSplitPayment", savedCard, 1000, card(false), 2000)
                .getString("result"));
        order(101);
        JSONObject challenged = pay("purchaseComplete3DsPaymentWithNewCard", new JSONObject()
                .put("newCardPaymentData", card(false)).put("supported3DSVersions", new JSONArray().put("1.0.2")));
        assertEquals("CHALLENGE", challenged.getString("result"));
        assertTrue(challenged.getJSONObject("threeDS1Challenge").getString("challengeHTML")
                .contains(challenged.getJSONObject("threeDS1Challenge").getString("paReq")));
        order(101);
        JSONObject browser = pay("purchaseComplete3DsPaymentWithSavedCard", new JSONObject()
                .put("savedCardPaymentData", savedCard).put("supported3DSVersions", new JSONArray().put("2.1.0")));
        assertTrue(browser.getJSONObject("threeDSBrowserChallenge").has("challengeURL"));

        assertEquals("OK", host.ok(plugins, "purchaseDeleteCard", new JSONObject().put("savedToken", saved.getString("savedToken"))));
        assertEquals(0, ((JSONArray) host.ok(plugins, "purchaseGetSavedCards")).length());
        assertEquals(160, ((JSONObject) host.error(plugins, "purchaseGetPayzoneBarcode")).getInt("code"));
        assertEquals("Requesting Apple Pay on Android. Something is wrong.", host.error(plugins, "purchaseRequestApplePay"));
    }

    @Test
    public void storedValueIsToppedUpAndPaysAnOrder() throws Exception {
        host.ok(plugins, "accountCreate", new JSONObject().put("username", RIDER).put("password", "password1"));
        assertEquals("{\"balance\":{\"currencyCode\":\"GBP\",\"amount\":0},\"healthStatus\":\"HEALTHY\"}",
                host.ok(plugins, "svaGetStoredValueInfo").toString());
        JSONObject info = (JSONObject) host.ok(plugins, "svaGetAddFundsInfo");
        assertEquals(100, info.getJSONObject("minimumTopUp").getInt("amount"));
        String requestId = info.getString("topUpRequestId");
        JSONObject cash = (JSONObject) host.ok(plugins, "getIncommBarcode", new JSONObject().put("topUpRequestId", requestId));
        assertTrue(cash.getString("payload").matches("[0-9]{19}"));
        assertTrue(cash.getLong("expirationDate") > System.currentTimeMillis());

        backend.setCardPaymentsPaid(true);
        JSONObject topUp = (JSONObject) host.ok(plugins, "svaCompleteAddFundsWithNewCard", new JSONObject()
                .put("newCardPaymentData", card(true)).put("amount", 500)
                .put("addFundsRequestId", ((JSONObject) host.ok(plugins, "svaGetAddFundsInfo")).getString("topUpRequestId")));
        assertEquals("SUCCESS", topUp.getString("result"));
        assertEquals(500, topUp.getJSONObject("balance").getInt("amount"));
        JSONObject again = (JSONObject) host.ok(plugins, "svaGetAddFundsInfo");
        JSONObject savedCard = new JSONObject().put("token", again.getJSONObject("paymentOptions").getJSONArray("cards")
                .getJSONObject(0).getString("savedToken")).put("securityCode", "123").put("emailAddress", RIDER);
        JSONObject second = (JSONObject) host.ok(plugins, "svaCompleteAddFundsWithSavedCard", new JSONObject()
                .put("savedCardPaymentData", savedCard).put("amount", 250).put("addFundsRequestId", again.getString("topUpRequestId")));
        assertEquals(750, second.getJSONObject("balance").getInt("amount"));

        order(101);
        JSONObject paid = pay("purchaseCompletePurchaseWithStoredValue");
        assertTrue(paid.getString("purchaseId").length() > 0);
        assertEquals(275, ((JSONObject) host.ok(plugins, "svaGetStoredValueInfo")).getJSONObject("balance").getInt("amount"));
    }

    /** A new order of one product, finalised. */
    private void order(int productId) throws Exception {
        host.ok(plugins, "purchaseCreateOrder");
        host.ok(plugins, "purchaseAddProduct", product(productId, 1));
        host.ok(plugins, "purchaseFinaliseOrder");
    }

    private JSONObject pay(String action, Object... args) throws Exception {
        return (JSONObject) host.ok(plugins, action, args);
    }

    private static JSONObject product(int productId, int quantity) throws Exception {
        return new JSONObject().put("productId", productId).put("quantity", quantity);
    }

    private static JSONObject card(boolean save) throws Exception {
        return new JSONObject().put("cardholderName", "R Rider").put("cardExpiryDate", "12/30").put("securityCode", "123")
                .put("emailAddress", RIDER).put("postalCode", "AB1 2CD").put("fullPan", "4111111111111111")
                .put("shouldSave", save);
    }
}
