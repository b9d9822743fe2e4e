package com.belsavik.talrovo.sdk;

import android.os.Looper;
import android.provider.Settings;

import com.belsavik.talrovo.sdk.converters.json.JsonParser;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import com.belsavik.talrovo.sdk.error.ErrorCause;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * For tests of every area: starts the SDK behind the configuration check, from a config given as
 * the JSON payload of a configuration file, the way TalrovoSDKBuilder.build() goes on once the
 * check has passed.
 */
public final class TestSdk {

    private TestSdk() {
    }

    public static TalrovoSDK start(String configJson) throws JSONException {
        final SdkConfig config = (SdkConfig) JsonParser.create().parse(configJson);
        return new TalrovoSDKBuilder().application(RuntimeEnvironment.getApplication()).build(config);
    }

    /**
     * A try config: every host points at the started backend stand-in, whose public broker key is
     * the key material; all entitlements and the SDK feature are on. The device and platform names,
     * the ticketing time zone and the app's version (which a test app has not got) are there for the
     * calls that send them in headers, and the device gets the id (ANDROID_ID) it registers with.
     * Tests may change it before passing its text to start.
     */
    public static JSONObject tryConfig(BackendStandIn backend) throws JSONException {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.0";
        return new JSONObject()
                .put("brandId", "trybrand")
                .put("version", "8.1.1")
                .put("expiryDate", LocalDate.now().plusYears(1).toString())
                .put("platform", "tryapp")
                .put("hostname", backend.host())
                .put("host", backend.host())
                .put("environment", backend.host())
                .put("publicKeyHashes", new JSONArray())
                .put("keyMaterial", backend.keyMaterial())
                .put("merchantId", "trymerchant")
                .put("entitlements", new JSONArray().put("all"))
                .put("sdkFeatures", new JSONArray().put("SDK"))
                .put("deviceInfoSetting", "phone")
                .put("deviceInfoOption", "android")
                .put("ticketingSettings", "Europe/London");
    }

    /**
     * Runs the main looper until the condition holds (results and events are delivered there).
     */
    public static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing reached the main thread in time");
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs one facade call and returns what reached its callback: the result or the error.
     */
    public static <T> Object await(final Consumer<ResultCallback<T>> call) throws InterruptedException {
        final List<Object> delivered = new ArrayList<>();
        call.accept(new ResultCallback<T>() {
            @Override
            public void onResult(T result) {
                delivered.add(result);
            }

            @Override
            public void onError(ErrorCause cause) {
                delivered.add(cause);
            }
        });
        awaitMain(() -> !delivered.isEmpty());
        return delivered.get(0);
    }
}
