package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.booking.model.Credential;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.storedvalue.StoredValueError;
import com.belsavik.talrovo.sdk.messaging.InAppMessagingException;
import com.belsavik.talrovo.sdk.model.common.Location;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.order.model.Identifier;
import com.belsavik.talrovo.sdk.order.model.Schedule;
import com.belsavik.talrovo.sdk.order.model2.DatedLabel;
import com.belsavik.talrovo.sdk.order.model2.ItemReference;
import com.belsavik.talrovo.sdk.order.model2.OrderItem;
import com.belsavik.talrovo.sdk.order.model2.OrderSummary;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The stored-value and in-app messaging jobs through TalrovoSDK against the backend stand-in, for
 * a rider who creates an account (and so is logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class StoredValueTest {

    private static final String RIDER = "rider@example.com";

    private final BackendStandIn backend = new BackendStandIn();
    private JSONObject config;
    private TalrovoSDK sdk;
    private TicketFacade storedValue;

    @Before
    public void start() throws Exception {
        backend.start();
        config = TestSdk.tryConfig(backend);
        sdk = TestSdk.start(config.toString());
        storedValue = sdk.getTicketFacade();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void cardTopUpsChangeTheBalanceOncePaid() throws Exception {
        login();
        assertBalance(0);
        final OrderSummary info = addFundsInfo();
        assertMoney(100, info.getDestination());
        assertMoney(25000, info.getReturnLeg());
        assertEquals(Arrays.asList("CARD", "CASH"), info.getOptions().getNotes());
        assertEquals(500, info.getOptions().getSegments().get(0).getFrom().getAmount());

        final ErrorCause low = (ErrorCause) topUp(card("4111111111111111"), 50, info.getReference());
        assertEquals(PurchaseException.AMOUNT_TOO_LOW, low.getCode());
        final ErrorCause invalid = (ErrorCause) topUp(card("4111111111111112"), 500, info.getReference());
        assertEquals(PurchaseException.CODE_111, invalid.getCode());
        final ErrorCause declined = (ErrorCause) topUp(card("4111111111111111"), 500, info.getReference());
        assertEquals(ErrorCause.MESSAGE, declined.getCode());
        assertEquals("PAYMENT_DECLINED", declined.getMessage());
        assertBalance(0);

        backend.setCardPaymentsPaid(true);
        final OrderItem paid = (OrderItem) topUp(card("4111111111111111"), 500, info.getReference());
        assertEquals("SUCCESS", paid.getCode());
        assertMoney(500, paid.getPrice());
        assertEquals(PurchaseException.CODE_PURCHASE_ALREADY_SUCCEEDED,
                ((ErrorCause) topUp(card("4111111111111111"), 500, info.getReference())).getCode());

        final OrderSummary again = addFundsInfo();
        final String token = again.getOptions().getExtras().get(0).getSavedToken();
        final Credential saved = new Credential.CredentialBuilder().setToken(token).setSecurityCode("1x3").setEmailAddress(RIDER).build();
        assertEquals(PurchaseException.CVV_FAILURE, ((ErrorCause) topUp(saved, 250, again.getReference())).getCode());
        final Credential savedCard = new Credential.CredentialBuilder().setToken(token).setSecurityCode("123").setEmailAddress(RIDER).build();
        assertMoney(750, ((OrderItem) topUp(savedCard, 250, addFundsInfo().getReference())).getPrice());
        assertBalance(750);
    }

    @Test
    public void aCashBarcodeIsIssuedForAnAddFundsOffer() throws Exception {
        login();
        final DatedLabel barcode = storedValue.getProduct(addFundsInfo().getReference()).getValue();
        assertTrue(barcode.getLabel().matches("[0-9]{19}"));
        assertTrue(barcode.getDate().getTime() > System.currentTimeMillis());
        final ErrorCause unknown = storedValue.getProduct("unknown").getError();
        assertEquals(ErrorCause.UNEXPECTED_ERROR, unknown.getCode());
        assertEquals(PurchaseException.CONFIG_NOT_FOUND, unknown.getCause().getCode());
    }

    @Test
    public void storedValueNeedsTheEntitlementAndALogin() throws Exception {
        assertEquals(StoredValueError.NOT_LOGGED_IN, ((ErrorCause) TestSdk.await(storedValue::fetchSession)).getCode());
        assertEquals(PurchaseException.NOT_LOGGED_IN, ((ErrorCause) TestSdk.await(storedValue::fetchBalance)).getCode());
        config.put("entitlements", new JSONArray().put("device-reset"));
        final TicketFacade withoutStoredValue = TestSdk.start(config.toString()).getTicketFacade();
        assertEquals(StoredValueError.STORED_VALUE_DISABLED,
                ((ErrorCause) TestSdk.await(withoutStoredValue::fetchSession)).getCode());
        assertEquals(PurchaseException.STORED_VALUE_UNAVAILABLE,
                ((ErrorCause) TestSdk.await(withoutStoredValue::fetchBalance)).getCode());
    }

    @Test
    public void homeMessagesOfTheBrandReachLoggedInRidersToo() throws Exception {
        final InAppMessagingFacade messaging = sdk.getInAppMessagingFacade();
        assertEquals(InAppMessagingException.CODE_NOT_FOUND, messaging.getMainMessages().getError().getCode());
        backend.state().postHomeMessage("tryapp", new JSONObject().put("title", "Strike on Monday"));
        backend.state().postHomeMessage("tryapp", new JSONObject().put("title", "Top up").put("accountOnly", true));

        assertEquals(1, new JSONObject(messaging.getMainMessages().getValue()).getJSONArray("messages").length());
        login();
        final JSONArray messages = new JSONObject(messaging.getMainMessages().getValue()).getJSONArray("messages");
        assertEquals("Top up", messages.getJSONObject(1).getString("title"));
    }

    private void login() throws Exception {
        TestSdk.await((ResultCallback<DeviceInfo> cb) -> sdk.getAccountFacade().createAccount(RIDER, "password1", cb));
    }

    private void assertBalance(long amount) throws Exception {
        final ItemReference balance = (ItemReference) TestSdk.await(storedValue::fetchSession);
        assertMoney(amount, balance.getItem());
        assertEquals("HEALTHY", balance.getReference());
    }

    private static void assertMoney(long amount, Location money) {
        assertEquals(amount, money.getAmount());
        assertEquals("GBP", money.getCurrencyCode());
    }

    private OrderSummary addFundsInfo() throws Exception {
        return (OrderSummary) TestSdk.await(storedValue::fetchBalance);
    }

    private Object topUp(Identifier payWith, long amount, String addFundsRequestId) throws Exception {
        final Schedule schedule = new Schedule();
        schedule.setTags(Arrays.asList("2.1.0"));
        return TestSdk.await((ResultCallback<OrderItem> cb) ->
                storedValue.purchase(payWith, amount, addFundsRequestId, schedule, cb));
    }

    private static PaymentCard card(String pan) {
        return new PaymentCard.PaymentCardBuilder().setCardholderName("R Rider").setExpiryDate("12/30")
                .setSecurityCode("123").setEmailAddress(RIDER).setPostalCode("AB1 2CD").setFullPan(pan)
                .setShouldSave(true).build();
    }
}
