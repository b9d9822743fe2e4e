package com.belsavik.talrovo.sdk.helper;

import static org.junit.Assert.assertEquals;

import backend.BackendStandIn;
import com.belsavik.crypto.AesCcmCipher;
import com.belsavik.crypto.BlockCipherFactory;
import com.belsavik.talrovo.sdk.TestSdk;
import com.belsavik.talrovo.sdk.converters.json.JsonParser;
import com.belsavik.talrovo.sdk.crypto.CryptoSupport;
import com.belsavik.talrovo.sdk.crypto.SecureRandomSource;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.j.l.auth.UrlBuilder;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;
import java.nio.charset.StandardCharsets;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The broker envelope: requests sealed by CipherSession with the config's key material reach the
 * backend over HTTPS (its certificate trusted through javax.net.ssl.trustStore), and its replies
 * open with the same session.
 */
@RunWith(RobolectricTestRunner.class)
public class CipherSessionTest {

    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void start() throws Exception {
        backend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aDeviceInstallsThenLogsInThroughTheEnvelope() throws Exception {
        SdkConfig config = (SdkConfig) JsonParser.create().parse(TestSdk.tryConfig(backend).toString());
        CipherSession.CipherSessionFactory sessions = new CipherSession.CipherSessionFactory(
                new CryptoSupport.KeyBuilder().build(config.getKeyMaterial()), new SecureRandomSource());

        // A body past 128 bytes takes the multi-block layout.
        JSONObject installed = call(sessions, config, RequestType.DEVICE_INSTALL,
                new JSONObject().put("path", "p".repeat(200)).put("header", new JSONObject()));
        String deviceId = installed.getString("key");
        JSONObject loggedIn = call(sessions, config, RequestType.DEVICE_LOGIN,
                new JSONObject().put("mimeType", deviceId).put("path", "p".repeat(200)));

        assertEquals(deviceId, loggedIn.getString("key"));
        assertEquals(false, loggedIn.has("errors"));
    }

    private JSONObject call(CipherSession.CipherSessionFactory sessions, SdkConfig config,
                            RequestType type, JSONObject body) throws Exception {
        CipherSession session = sessions.create();
        AesCcmCipher operation = BlockCipherFactory.create(false);
        byte[] sealed = session.encrypt(body.toString().getBytes(StandardCharsets.UTF_8), operation);
        String url = new UrlBuilder().setHostname(config.getHostname()).setBrandId(config.getBrandId())
                .setPath(type.getPath()).build();
        Request request = new Request.Builder().url(url)
                .method(type.getMethod().name(), RequestBody.create(sealed, null)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            byte[] reply = session.decrypt(response.body().bytes(), operation);
            return new JSONObject(new String(reply, StandardCharsets.UTF_8));
        }
    }
}
