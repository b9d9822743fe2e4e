package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.account.fetch.AccountFileReader;
import com.belsavik.talrovo.sdk.authentication.DeviceAuthenticationException;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.user.UserServiceError;
import com.belsavik.talrovo.sdk.events.ConfigEvent;
import com.belsavik.talrovo.sdk.events.ProfileEvent;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.network.HttpBrokerException;
import com.belsavik.talrovo.sdk.network.HttpException;
import com.belsavik.talrovo.sdk.writeaccount.AccountFileWriter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import backend.BackendState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Device registration and the broker call through TalrovoSDK against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerTest {

    private final BackendStandIn backend = new BackendStandIn();
    private TalrovoSDK sdk;

    @Before
    public void start() throws Exception {
        backend.start();
        // A broker path only the generic request reaches: the caller's device and what it sent.
        backend.broker("rider/profile", call -> new JSONObject()
                .put("deviceId", call.session().deviceId)
                .put("echo", call.request.getString("echo")));
        sdk = TestSdk.start(TestSdk.tryConfig(backend).toString());
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theFirstWalletIdCallInstallsTheDevice() throws Exception {
        final String walletId = (String) TestSdk.await(sdk.getConfigFacade()::fetchVersion);

        final BackendState.Device device = backend.state().device(walletId);
        assertEquals(0, device.getLogins());
        assertEquals(walletId, TestSdk.await(sdk.getConfigFacade()::fetchVersion));
        assertEquals(0, device.getLogins());
    }

    @Test
    public void aBrokerRequestLogsTheDeviceInOnceItsSessionHasEndedAndRoundTrips() throws Exception {
        backend.setSessionMillis(0);
        final String walletId = (String) TestSdk.await(sdk.getConfigFacade()::fetchVersion);
        backend.setSessionMillis(60000);

        final JSONObject reply = new JSONObject((String) broker("POST", "rider/profile", "{\"echo\":\"hello\"}"));

        assertEquals(1, backend.state().device(walletId).getLogins());
        assertEquals(walletId, reply.getString("deviceId"));
        assertEquals("hello", reply.getString("echo"));
    }

    @Test
    public void anInvalidSessionSignsTheAccountOut() throws Exception {
        TestSdk.await(sdk.getConfigFacade()::fetchVersion);
        final DeviceInfo account = new DeviceInfo("ann", "acc-1", "Ann");
        sdk.getServiceLocator().get(AccountFileWriter.AccountFileWriterFactory.class).create(account).execute();
        final List<Object> events = subscribe(ProfileEvent.class);
        backend.dropSessions();

        final JSONObject reply = new JSONObject((String) broker("POST", "rider/profile", "{\"echo\":\"hello\"}"));

        final JSONObject error = reply.getJSONArray("errors").getJSONObject(0);
        assertEquals("UserServiceError", error.getString("name"));
        assertEquals(UserServiceError.CODE_SESSION_INVALID.intValue(), error.getInt("code"));
        TestSdk.awaitMain(() -> !events.isEmpty());
        assertEquals(account, ((ProfileEvent) events.get(0)).getProfile());
        assertNull(sdk.getServiceLocator().get(AccountFileReader.class).read().getResult());
    }

    @Test
    public void aBlockedDeviceRaisesConfigEventAndFailsTheCall() throws Exception {
        backend.setSessionMillis(0);
        TestSdk.await(sdk.getConfigFacade()::fetchVersion);
        backend.blockDevices();
        final List<Object> events = subscribe(ConfigEvent.class);

        final ErrorCause error = (ErrorCause) broker("POST", "rider/profile", "{\"echo\":\"hello\"}");

        assertEquals("network.http.broker", error.getDomain());
        assertEquals("authentication.device", error.getCause().getDomain());
        assertEquals(DeviceAuthenticationException.CODE_100, error.getCause().getCode());
        TestSdk.awaitMain(() -> !events.isEmpty());
        assertEquals(error.getCause(), ((ConfigEvent) events.get(0)).getError());
    }

    /**
     * An HTTP error answer becomes the broker's unexpected error with the HTTP error as its cause.
     * A GET goes without a body, so the broker cannot open it.
     */
    @Test
    public void serverErrorsReachTheCallerInTheBrokerDomain() throws Exception {
        final ErrorCause unknownPath = (ErrorCause) broker("POST", "no/such/path", "{}");
        final ErrorCause get = (ErrorCause) broker("GET", "rider/profile", "{}");

        assertEquals("network.http.broker", unknownPath.getDomain());
        assertEquals(HttpBrokerException.CODE_UNEXPECTED_ERROR, unknownPath.getCode());
        assertEquals("network.http", unknownPath.getCause().getDomain());
        assertEquals(HttpException.CODE_NOT_FOUND, unknownPath.getCause().getCode());
        assertEquals(HttpException.CODE_400, get.getCause().getCode());
        assertTrue(get.getCause().getMessage().startsWith("Undecryptable request"));
    }

    private Object broker(String method, String path, String body) throws InterruptedException {
        return TestSdk.await((ResultCallback<String> cb) -> sdk.executeBrokerRequest(method, path, body, cb));
    }

    private <E> List<Object> subscribe(Class<E> type) {
        final List<Object> events = new ArrayList<>();
        sdk.getNotificationCenter().subscribe(type, events::add);
        return events;
    }
}
