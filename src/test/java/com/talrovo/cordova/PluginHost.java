package com.talrovo.cordova;

import android.app.Activity;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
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
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;

/**
 * The example host: does the Cordova app's part under Robolectric with cordova-android's own classes. It
 * registers the plugins of res/xml/config.xml, sends each call of the JSON file named by -Dcalls through
 * the PluginManager as the JavaScript bridge would, and prints every reply that reaches the CallbackContext.
 * Run: mvn -q test -Dtest=PluginHost -Dcalls=calls.json
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHost {

    static final long REPLY_WAIT_MS = Long.getLong("replyWaitMs", 15000);

    /** Replies as they reach the web view: status, message, keepCallback. */
    final List<JSONObject> replies = new ArrayList<>();

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls", "");
        if (calls.isEmpty()) {
            fail("name a calls file: -Dcalls=calls.json");
        }
        try {
            Class.forName("com.talrovo.cordova.Talrovo");
        } catch (ClassNotFoundException e) {
            fail("com.talrovo.cordova.Talrovo does not compile yet: the plugin is on the left-out list");
        }
        PluginManager plugins = start();
        JSONArray list = new JSONArray(new String(Files.readAllBytes(resolve(calls).toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < list.length(); i++) {
            JSONObject call = list.getJSONObject(i);
            String callbackId = call.optString("service", "Talrovo") + (i + 1);
            System.out.println("> " + call);
            int before = replies.size();
            plugins.exec(call.optString("service", "Talrovo"), call.getString("action"), callbackId,
                    call.optJSONArray("args") == null ? "[]" : call.getJSONArray("args").toString());
            awaitReply(before, call.optLong("waitMs", REPLY_WAIT_MS));
        }
    }

    /** The host's own start: an activity, its CordovaInterface, config.xml's preferences and plugins. */
    PluginManager start() {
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
            System.out.println("< " + line);
        } catch (Exception e) {
            System.out.println("< " + callbackId + " " + result.getStatus() + " " + result.getMessage());
        }
    }

    /** Runs the main looper until a new reply arrives or the wait ends. */
    void awaitReply(int before, long waitMs) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            synchronized (this) {
                if (replies.size() > before) {
                    break;
                }
            }
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    static File resolve(String path) {
        File file = new File(path);
        if (!file.isAbsolute() && !file.exists()) {
            file = new File(System.getProperty("user.dir"), path);
        }
        return file;
    }
}
