package com.belsavik.talrovo.sdk;

import android.os.Looper;

import com.belsavik.talrovo.sdk.converters.json.JsonParser;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;

import org.json.JSONException;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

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
}
