package com.talrovo.cordova;

import android.app.Activity;

import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.TestSdk;
import com.remote.logging.RemoteLogger;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import logging.LogIntake;

import static org.junit.Assert.fail;

/**
 * The example host: does the Cordova app's part under Robolectric with cordova-android's own classes. It
 * registers the plugins of res/xml/config.xml, sends each call of the JSON file named by -Dcalls through
 * the PluginManager as the JavaScript bridge would, and prints every reply that reaches the CallbackContext.
 * A log intake stand-in receives the plugin's log lines. Two entries:
 * run, the app as shipped: mvn -q test -Dtest=PluginHost#run -Dcalls=calls.json
 * (init reads the brand's config asset, and the config check refuses it);
 * runBehindCheck, which begins behind that check: it starts the backend stand-in, builds the SDK from the
 * try config the way TestSdk does, hands it to the plugin as a successful init leaves it, puts two tickets in
 * the wallet and a home message on the backend, then sends the calls:
 * mvn -q test -Dtest=PluginHost#runBehindCheck -Dcalls=calls-try.json
 * Tests use the same machinery (start, startBehindCheck, call).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHost {

    static final long REPLY_WAIT_MS = Long.getLong("replyWaitMs", 15000);

    /** Replies as they reach the web view: callbackId, status, message, keepCallback. */
    final List<JSONObject> replies = new ArrayList<>();
    final LogIntake logIntake = new LogIntake();
    /** The SDK handed to the plugin by startBehindCheck. */
    TalrovoSDK sdk;
    /** Whether replies are printed (the entries print them, tests don't). */
    boolean echo;
    /** The callback id of the latest call. */
    String lastCallbackId;
    private int calls;

    @Test
    public void run() throws Exception {
        echo = true;
        runCalls(start());
    }

    @Test
    public void runBehindCheck() throws Exception {
        echo = true;
        BackendStandIn backend = new BackendStandIn().start();
        try {
            PluginManager plugins = startBehindCheck(backend);
            String walletId = (String) TestSdk.await(sdk.getConfigFacade()::fetchVersion);
            backend.state().issueTicket(ticket("TKT-0001", walletId));
            backend.state().issueTicket(ticket("TKT-0002", walletId));
            backend.state().postHomeMessage("tryapp", new JSONObject().put("title", "Welcome aboard"));
            runCalls(plugins);
        } finally {
            backend.stop();
        }
    }

    void runCalls(PluginManager plugins) throws Exception {
        String calls = System.getProperty("calls", "");
        if (calls.isEmpty()) {
            fail("name a calls file: -Dcalls=calls.json");
        }
        JSONArray list = new JSONArray(new String(Files.readAllBytes(resolve(calls).toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < list.length(); i++) {
            JSONObject call = list.getJSONObject(i);
            System.out.println("> " + call);
            exec(plugins, call.optString("service", "Talrovo"), call.getString("action"),
                    call.optJSONArray("args") == null ? new JSONArray() : call.getJSONArray("args"),
                    call.optLong("waitMs", REPLY_WAIT_MS));
        }
        Thread.sleep(200);
        for (String line : logIntake.lines()) {
            System.out.println("log intake < " + line);
        }
        stop();
    }

    /** The host's own start: the log intake, an activity, its CordovaInterface, config.xml's preferences and plugins. */
    PluginManager start() throws Exception {
        System.setProperty(RemoteLogger.INTAKE, logIntake.start().address());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(activity);
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(activity);
        CordovaPreferences preferences = parser.getPreferences();
        CordovaWebView webView = webView(activity, preferences);
        PluginManager plugins = new PluginManager(webView, cordova, parser.getPluginEntries());
        plugins.init();
        return plugins;
    }

    void stop() {
        logIntake.stop();
    }

    /**
     * Begins behind the config check: the SDK is built from the try config (which gives the device its id;
     * with account-based ticketing) as TestSdk does, the host starts and the SDK is handed to the plugin.
     */
    PluginManager startBehindCheck(BackendStandIn backend) throws Exception {
        JSONObject config = TestSdk.tryConfig(backend);
        config.getJSONArray("entitlements").put("account-based-ticketing");
        sdk = TestSdk.start(config.toString());
        PluginManager plugins = start();
        handOver(plugins, sdk);
        return plugins;
    }

    /**
     * The test-side seam: the plugin holds the SDK as after a successful init (a later init keeps it and
     * only makes its MPG cipher and colours).
     */
    static void handOver(PluginManager plugins, TalrovoSDK sdk) throws Exception {
        CordovaPlugin plugin = plugins.getPlugin("Talrovo");
        Field field = plugin.getClass().getDeclaredField("sdk");
        field.setAccessible(true);
        field.set(plugin, sdk);
    }

    /** One call of the Talrovo plugin: its first reply, or null when none came within the wait. */
    JSONObject call(PluginManager plugins, String action, Object... args) throws Exception {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        return exec(plugins, "Talrovo", action, array, REPLY_WAIT_MS);
    }

    /** The message of a call's success reply; fails on an error reply or none. */
    Object ok(PluginManager plugins, String action, Object... args) throws Exception {
        return message(call(plugins, action, args), PluginResult.Status.OK);
    }

    /** The message of a call's error reply; fails on a success reply or none. */
    Object error(PluginManager plugins, String action, Object... args) throws Exception {
        return message(call(plugins, action, args), PluginResult.Status.ERROR);
    }

    static Object message(JSONObject reply, PluginResult.Status status) throws Exception {
        if (reply == null || reply.getInt("status") != status.ordinal()) {
            fail("expected " + status + ", got " + reply);
        }
        return reply.get("message");
    }

    JSONObject exec(PluginManager plugins, String service, String action, JSONArray args, long waitMs)
            throws InterruptedException {
        String callbackId = service + (++calls);
        lastCallbackId = callbackId;
        plugins.exec(service, action, callbackId, args.toString());
        return awaitReply(callbackId, waitMs);
    }

    /** The web view's part that a plugin reaches: its context, preferences and the replies. */
    CordovaWebView webView(Activity activity, CordovaPreferences preferences) {
        return (CordovaWebView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CordovaWebView.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "sendPluginResult":
                            reply((PluginResult) args[0], (String) args[1]);
                            return null;
                        case "getPreferences":
                            return preferences;
                        case "getContext":
                            return activity;
                        case "isInitialized":
                            return true;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "PluginHostWebView";
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    synchronized void reply(PluginResult result, String callbackId) {
        try {
            JSONObject line = new JSONObject()
                    .put("callbackId", callbackId)
                    .put("status", result.getStatus())
                    .put("message", result.getMessageType() == PluginResult.MESSAGE_TYPE_JSON
                            ? new org.json.JSONTokener(result.getMessage()).nextValue() : result.getStrMessage())
                    .put("keepCallback", result.getKeepCallback());
            replies.add(line);
            if (echo) {
                System.out.println("< " + line);
            }
        } catch (Exception e) {
            System.out.println("< " + callbackId + " " + result.getStatus() + " " + result.getMessage());
        }
    }

    /** Every reply to a call so far (a kept callback gets several). */
    synchronized List<JSONObject> repliesTo(String callbackId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject reply : replies) {
            if (callbackId.equals(reply.optString("callbackId"))) {
                found.add(reply);
            }
        }
        return found;
    }

    /** Runs the main looper until a reply to the call arrives (returned) or the wait ends (null). */
    JSONObject awaitReply(String callbackId, long waitMs) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMs;
        do {
            ShadowLooper.idleMainLooper();
            synchronized (this) {
                for (JSONObject reply : replies) {
                    if (callbackId.equals(reply.optString("callbackId"))) {
                        return reply;
                    }
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** A live ticket of 450 GBP for two 90-minute activations, valid from an hour ago, as the backend holds it. */
    static JSONObject ticket(String id, String ownerId) throws Exception {
        long now = System.currentTimeMillis();
        return new JSONObject()
                .put("id", id).put("state", "LIVE").put("ownerId", ownerId).put("groupId", "G-" + id)
                .put("productName", "Anytime Day Single")
                .put("price", new JSONObject().put("currencyCode", "GBP").put("amount", 450))
                .put("activationDetails", new JSONObject().put("activations", 0).put("maxActivations", 2)
                        .put("activationDurationMinutes", 90))
                .put("validityPeriod", new JSONObject().put("validFromTimestamp", now - 3600000L)
                        .put("validToTimestamp", now + 47 * 3600000L))
                .put("purchasedTimestamp", now - 7200000L)
                .put("barcodes", new JSONArray().put(new JSONObject().put("name", "main").put("payload", id + "-QR")
                        .put("encodingType", "QR").put("encodingFormat", "TEXT").put("symbology", "QR")
                        .put("primary", true).put("dynamic", false)))
                .put("seeds", new JSONArray().put(new JSONObject().put("starts", 0)
                        .put("seed", new JSONArray("[1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16]"))));
    }

    static File resolve(String path) {
        File file = new File(path);
        if (!file.isAbsolute() && !file.exists()) {
            file = new File(System.getProperty("user.dir"), path);
        }
        return file;
    }
}
