package com.belsavik.talrovo.sdk;

import com.belsavik.codec.Base26Codec;
import com.belsavik.talrovo.sdk.domain.barcode.Token;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.account.AccountError;
import com.belsavik.talrovo.sdk.error.common.ApiError;
import com.belsavik.talrovo.sdk.error.general.SdkError;
import com.belsavik.talrovo.sdk.events.ProfileResponseEvent;
import com.belsavik.talrovo.sdk.events.TicketResponseEvent;
import com.belsavik.talrovo.sdk.events.VerifierEvent;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeLookup;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeResult;
import com.belsavik.talrovo.sdk.keys.ResourceKey;
import com.belsavik.talrovo.sdk.model.common.NameValuePair;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.model.ticket.Outcome;
import com.belsavik.talrovo.sdk.model.ticket.PurchaseResult;
import com.belsavik.talrovo.sdk.resources.fetcher.FetchResult;
import com.belsavik.talrovo.sdk.resources.fetcher.ResultFetcher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;
import backend.BackendState;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account and barcode jobs through TalrovoSDK against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String ANN = "ann@example.com";

    private final BackendStandIn backend = new BackendStandIn();
    private TalrovoSDK sdk;
    private AccountFacade account;

    @Before
    public void start() throws Exception {
        backend.start();
        final JSONObject config = TestSdk.tryConfig(backend);
        config.getJSONArray("entitlements").put("account-based-ticketing");
        sdk = TestSdk.start(config.toString());
        account = sdk.getAccountFacade();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * A logout also removes the device's own account (every storage folder is one), so the next
     * login comes from a newly installed device and needs a device change.
     */
    @Test
    public void createLogoutAndLoginChangeTheLoginStatus() throws Exception {
        assertFalse(status().isPresent());
        final DeviceInfo created = (DeviceInfo) TestSdk.await((ResultCallback<DeviceInfo> cb) ->
                account.createAccount(ANN, "password1", cb));
        final BackendState.Account stored = backend.state().account(ANN);
        assertEquals(new DeviceInfo(ANN, stored.id, ANN), created);
        assertEquals(created, status().getDetails());
        final ErrorCause another = (ErrorCause) TestSdk.await((ResultCallback<DeviceInfo> cb) ->
                account.createAccount("bob@example.com", "password2", cb));
        assertEquals(AccountError.ANOTHER_USER_LOGGED_IN, another.getCode());
        final List<Object> events = subscribe(ProfileResponseEvent.class);

        assertNull(TestSdk.await(account::logout));
        TestSdk.awaitMain(() -> !events.isEmpty());
        assertFalse(((ProfileResponseEvent) events.get(0)).getDetails().isPresent());
        assertFalse(status().isPresent());
        final ErrorCause wrong = (ErrorCause) login("wrong-password", false);
        assertEquals("account.login", wrong.getDomain());
        assertEquals(ApiError.INVALID_CREDENTIALS, wrong.getCode());

        final PurchaseResult elsewhere = (PurchaseResult) login("password1", false);
        assertEquals(Outcome.FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE, elsewhere.getOutcome());
        assertEquals(Integer.valueOf(3), elsewhere.getSummary().getQuantity());
        assertFalse(status().isPresent());
        final List<Object> logins = subscribe(TicketResponseEvent.class);
        final PurchaseResult moved = (PurchaseResult) login("password1", true);
        assertEquals(Outcome.SUCCESS, moved.getOutcome());
        assertEquals(created, moved.getDetails());
        assertEquals(1, stored.getDeviceChanges());
        TestSdk.awaitMain(() -> !logins.isEmpty());
        assertEquals(created, ((TicketResponseEvent) logins.get(0)).getDetails().getDetails());
        assertEquals(created, ((OptionalDetails) TestSdk.await(account::fetchLoginStatus)).getDetails());
    }

    @Test
    public void anExternalTokenLogsTheAccountInOnce() throws Exception {
        TestSdk.await((ResultCallback<DeviceInfo> cb) -> account.createAccount(ANN, "password1", cb));
        TestSdk.await(account::logout);
        final String token = backend.state().issueExternalToken(ANN);

        final PurchaseResult result = (PurchaseResult) TestSdk.await((ResultCallback<PurchaseResult> cb) ->
                account.loginWithExternalToken(token, true, cb));
        assertEquals(Outcome.SUCCESS, result.getOutcome());
        assertEquals(ANN, status().getDetails().getName());
        TestSdk.await(account::logout);
        final ErrorCause reused = (ErrorCause) TestSdk.await((ResultCallback<PurchaseResult> cb) ->
                account.loginWithExternalToken(token, true, cb));
        assertEquals(ApiError.INVALID_CREDENTIALS, reused.getCode());
    }

    @Test
    public void thePasswordIsChangedWhenLoggedInAndResetByUsername() throws Exception {
        TestSdk.await((ResultCallback<DeviceInfo> cb) -> account.createAccount(ANN, "password1", cb));

        final ErrorCause incorrect = (ErrorCause) changePassword("password0", "password2");
        assertEquals("account", incorrect.getDomain());
        assertEquals(AccountError.INCORRECT_PASSWORD, incorrect.getCode());
        assertEquals(AccountError.WEAK_PASSWORD, ((ErrorCause) changePassword("password1", "short")).getCode());
        assertNull(changePassword("password1", "password2"));
        assertEquals("password2", backend.state().account(ANN).getPassword());

        TestSdk.await(account::logout);
        assertEquals(AccountError.NOT_LOGGED_IN, ((ErrorCause) changePassword("password2", "password3")).getCode());
        assertNull(TestSdk.await((ResultCallback<Void> cb) -> account.resetPassword(ANN, cb)));
        assertEquals(1, backend.state().account(ANN).getPasswordResets());
    }

    @Test
    public void theEnrolledBarcodeIsSyncedAndGivesDynamicPayloads() throws Exception {
        final BarcodeFacade barcodes = sdk.getBarcodeFacade();
        assertEquals(SdkError.NOT_PERMITTED, ((ErrorCause) TestSdk.await(barcodes::enrolBarcode)).getCode());
        TestSdk.await((ResultCallback<DeviceInfo> cb) -> account.createAccount(ANN, "password1", cb));
        final List<Object> events = subscribe(VerifierEvent.class);

        final NameValuePair enrolled = (NameValuePair) TestSdk.await(barcodes::enrolBarcode);
        final JSONObject issued = backend.state().account(ANN).getBarcode();
        assertEquals(new NameValuePair(issued.getString("name"), issued.getString("value")), enrolled);
        final ErrorCause again = (ErrorCause) TestSdk.await(barcodes::enrolBarcode);
        assertEquals("abt", again.getDomain());
        assertEquals(SdkError.BARCODE_ALREADY_ENROLLED, again.getCode());
        @SuppressWarnings("unchecked")
        final List<Token> tokens = (List<Token>) TestSdk.await(barcodes::fetchTravelTokens);
        assertEquals(2, tokens.size());
        assertTrue(tokens.get(0).isParent());
        assertEquals(Arrays.asList(false, enrolled.getValue()),
                Arrays.asList(tokens.get(1).isParent(), tokens.get(1).getValue()));

        // The stored barcode is current; after a logout and a login it is fetched again.
        assertNull(TestSdk.await(barcodes::syncBarcodeToken));
        assertEquals(1, events.size());
        TestSdk.await(account::logout);
        login("password1", true);
        assertNull(TestSdk.await(barcodes::syncBarcodeToken));
        assertEquals(3, events.size());
        assertNull(((VerifierEvent) events.get(1)).getBarcode());
        assertEquals(enrolled, ((VerifierEvent) events.get(2)).getBarcode());

        final ResultFetcher generator = (ResultFetcher) TestSdk.await(barcodes::createBarcodeGenerator);
        final FetchResult first = generator.fetch();
        Thread.sleep(2);
        final String payload = generator.fetch().getName();
        assertNotEquals(first.getName(), payload);
        final String value = enrolled.getValue();
        assertEquals(value.substring(0, 4), payload.substring(0, 4));
        final byte[] sealed = Base26Codec.decode(payload.substring(4));
        assertArrayEquals(Base26Codec.decodeBlocks(value.substring(4), 128), Arrays.copyOf(sealed, 128));
        assertEquals(0x05, sealed[128]);
    }

    /**
     * The ticket barcode goes through the same encoder: a dynamic one is sealed only once the
     * ticket is active, a static one keeps its payload.
     */
    @Test
    public void aDynamicTicketBarcodeIsSealedOnceTheTicketIsActive() throws Exception {
        final String walletId = (String) TestSdk.await(sdk.getConfigFacade()::fetchVersion);
        final long now = System.currentTimeMillis();
        final byte[] body = new byte[128];
        Arrays.fill(body, (byte) 7);
        final String protectedPayload = "FT01" + new String(Base26Codec.encode(body, 0), StandardCharsets.US_ASCII);
        backend.state().issueTicket(new JSONObject()
                .put("id", "TKT-1").put("state", "LIVE").put("ownerId", walletId).put("groupId", "G1")
                .put("price", new JSONObject().put("currencyCode", "GBP").put("amount", 450))
                .put("activationDetails", new JSONObject().put("activations", 0).put("maxActivations", 2)
                        .put("activationDurationMinutes", 90))
                .put("validityPeriod", new JSONObject().put("validFromTimestamp", now - 3600000L)
                        .put("validToTimestamp", now + 3600000L))
                .put("purchasedTimestamp", now - 7200000L)
                .put("barcodes", new JSONArray()
                        .put(barcode("ride", protectedPayload, true))
                        .put(barcode("plain", "PLAIN-1", false))));
        TestSdk.await(sdk.getConfigFacade()::fetchTerms);

        final BarcodeResult inactive = lookup("TKT-1").findDefault();
        assertEquals(Integer.valueOf(104), inactive.getError().getCode());
        assertEquals(Integer.valueOf(101), inactive.getError().getCause().getCode());
        final ApiResult<ResourceKey> key = sdk.getPaymentFacade().getSettings("TKT-1");
        assertNull(TestSdk.await((ResultCallback<Void> cb) -> sdk.getPaymentFacade().saveSettings(key.getValue(), cb)));

        final BarcodeLookup active = lookup("TKT-1");
        final String sealed = active.findDefault().getBarcode().getPayload();
        assertEquals("FT01", sealed.substring(0, 4));
        assertArrayEquals(body, Arrays.copyOf(Base26Codec.decode(sealed.substring(4)), 128));
        assertEquals("PLAIN-1", active.findByName("plain").getBarcode().getPayload());
    }

    private BarcodeLookup lookup(String ticketId) throws InterruptedException {
        return (BarcodeLookup) TestSdk.await((ResultCallback<BarcodeLookup> cb) ->
                sdk.getPaymentFacade().fetchInvoice(ticketId, cb));
    }

    private static JSONObject barcode(String name, String payload, boolean dynamic) throws Exception {
        return new JSONObject().put("name", name).put("payload", payload).put("encodingType", "FT-AZTEC")
                .put("encodingFormat", "TEXT").put("symbology", "AZTEC").put("primary", dynamic)
                .put("dynamic", dynamic);
    }

    private OptionalDetails status() {
        return account.getLoginStatus().getValue();
    }

    private Object login(String password, boolean deviceChange) throws InterruptedException {
        return TestSdk.await((ResultCallback<PurchaseResult> cb) -> account.login(ANN, password, deviceChange, cb));
    }

    private Object changePassword(String existing, String changed) throws InterruptedException {
        return TestSdk.await((ResultCallback<Void> cb) -> account.changePassword(existing, changed, cb));
    }

    private <E> List<Object> subscribe(Class<E> type) {
        final List<Object> events = new ArrayList<>();
        sdk.getNotificationCenter().subscribe(type, events::add);
        return events;
    }
}
