package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.error.general.SdkError;

import org.apache.cordova.PluginManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendStandIn;
import backend.BackendState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account and barcode actions and the SDK's events, through Talrovo.execute in the example host,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginAccountTest {

    private static final String ANN = "ann@example.com";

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
    public void accountActionsReplyWithTheAccountAndItsEventsFollow() throws Exception {
        host.exec(plugins, "Talrovo", "onEvent", new JSONArray(), 0);
        String events = host.lastCallbackId;
        assertEquals(false, login("accountLoginStatus").getBoolean("loggedIn"));
        assertEquals("ERROR_READING_JSON", host.error(plugins, "accountCreate", new JSONObject().put("username", ANN)));

        JSONObject created = login("accountCreate", new JSONObject().put("username", ANN).put("password", "password1"));
        BackendState.Account account = backend.state().account(ANN);
        JSONObject user = new JSONObject().put("accountId", account.id).put("username", ANN).put("emailAddress", ANN);
        assertEquals(user.toString(), created.toString());
        assertEquals(user.toString(), login("accountLoginStatus").getJSONObject("userAccount").toString());
        assertEquals("OK", host.ok(plugins, "accountChangePassword",
                new JSONObject().put("oldPassword", "password1").put("newPassword", "password2")));
        assertEquals("password2", account.getPassword());

        assertEquals("OK", host.ok(plugins, "accountLogout"));
        JSONObject wrong = (JSONObject) host.error(plugins, "accountLogin",
                new JSONObject().put("username", ANN).put("password", "password1").put("deviceChange", true));
        assertEquals("account.login", wrong.getString("domain"));
        JSONObject moved = login("accountLogin",
                new JSONObject().put("username", ANN).put("password", "password2").put("deviceChange", true));
        assertEquals("SUCCESS", moved.getString("loginResult"));
        assertEquals(user.toString(), moved.getJSONObject("userAccount").toString());
        List<JSONObject> sent = host.repliesTo(events);
        assertEquals("{\"type\":\"logout\",\"data\":{\"loggedIn\":false}}", event(sent, "logout").toString());
        assertEquals(user.toString(), event(sent, "login").getJSONObject("data").getJSONObject("userAccount").toString());
        assertTrue(sent.get(0).getBoolean("keepCallback"));

        assertEquals("OK", host.ok(plugins, "accountResetPassword", new JSONObject().put("username", ANN)));
        assertEquals(1, account.getPasswordResets());
        host.ok(plugins, "accountLogout");
        JSONObject external = login("accountLoginWithExternalToken", new JSONObject()
                .put("externalToken", backend.state().issueExternalToken(ANN)).put("deviceChange", true));
        assertEquals("SUCCESS", external.getString("loginResult"));
    }

    @Test
    public void theBarcodeIsEnrolledSyncedAndGenerated() throws Exception {
        assertEquals(SdkError.NOT_PERMITTED.intValue(), ((JSONObject) host.error(plugins, "enrolMobileBarcode")).getInt("code"));
        login("accountCreate", new JSONObject().put("username", ANN).put("password", "password1"));
        host.exec(plugins, "Talrovo", "onEvent", new JSONArray(), 0);
        String events = host.lastCallbackId;

        assertEquals("OK", host.ok(plugins, "enrolMobileBarcode"));
        JSONObject barcode = backend.state().account(ANN).getBarcode();
        JSONObject token = host.repliesTo(events).get(0).getJSONObject("message").getJSONObject("barcodeToken");
        assertEquals(barcode.getString("name"), token.getString("tokenId"));
        assertEquals(barcode.getString("value"), token.getString("travelEligibility"));
        assertEquals("OK", host.ok(plugins, "syncBarcodeToken"));
        JSONArray tokens = (JSONArray) host.ok(plugins, "getTravelTokens");
        assertEquals(2, tokens.length());
        assertTrue(tokens.getJSONObject(0).getBoolean("linkedToStoredValue"));
        assertFalse(tokens.getJSONObject(1).getBoolean("linkedToStoredValue"));
        assertEquals(barcode.getString("value"), tokens.getJSONObject(1).getString("inventoryControlNumber"));

        assertEquals("OK", host.ok(plugins, "createAccountBarcodeGenerator"));
        String payload = (String) host.ok(plugins, "generateAccountBarcode");
        assertEquals(barcode.getString("value").substring(0, 4), payload.substring(0, 4));
        assertFalse(payload.equals(barcode.getString("value")));
    }

    private JSONObject login(String action, Object... args) throws Exception {
        return (JSONObject) host.ok(plugins, action, args);
    }

    private static JSONObject event(List<JSONObject> replies, String type) throws Exception {
        for (JSONObject reply : replies) {
            JSONObject message = reply.getJSONObject("message");
            if (type.equals(message.optString("type"))) {
                return message;
            }
        }
        throw new AssertionError("no " + type + " event in " + replies);
    }
}
