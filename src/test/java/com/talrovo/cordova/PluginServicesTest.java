package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.brand.BrandDataException;
import com.belsavik.talrovo.sdk.messaging.InAppMessagingException;
import com.talrovo.crypto.StringCipherTest;

import org.apache.cordova.PluginManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The init, stations, storage, messaging, device, broker, MPG and log actions through Talrovo.execute
 * in the example host.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginServicesTest {

    /** The private exponent of the test MPG key in the host's asset trybrand.p.dat. */
    private static final BigInteger MPG_KEY = new BigInteger("3599ce9e5572424fe86934ea4f1cb35cf7962540ed4dc323bac7a883"
            + "a24a7c078d2eee039202d8cad386864162e1a16376daa5900d90932c270798504738475150f32b36a8e6855e3d1a911c029493"
            + "925f888f6cc10401ca37ef31e46481566e251c012956016e03b54e6411b961c108a9cfcba9cf35cc4b33b93f67412b1955", 16);

    private final BackendStandIn backend = new BackendStandIn();
    private final PluginHost host = new PluginHost();
    private PluginManager plugins;

    @After
    public void stop() {
        backend.stop();
        host.stop();
    }

    @Test
    public void initFromTheBrandsConfigIsRefusedByTheConfigCheck() throws Exception {
        plugins = host.start();

        assertEquals("ERROR_READING_JSON", host.error(plugins, "init", new JSONObject()));
        assertEquals("config.data 101: The signature in the SDK Configuration data is not valid.",
                host.error(plugins, "init", colours(new JSONObject().put("brandId", "demo"))));
        assertEquals("OK", host.ok(plugins, "log", new JSONObject().put("error", "boom")));
    }

    @Test
    public void stationsAreSetListedAndLookedUp() throws Exception {
        plugins = host.startBehindCheck(backend.start());
        JSONObject catalog = new JSONObject().put("stations", new JSONArray()
                .put(station(1, "Alder Street", "ALD")).put(station(2, "Birch Park", "BIR")).put(station(3, "Cedar Quay", "CED")))
                .put("fareProducts", new JSONArray().put(new JSONObject().put("id", 10).put("name", "Rail")
                        .put("stationIds", new JSONArray("[1,2]"))));
        assertEquals(BrandDataException.STATIONS_INVALID.intValue(), ((JSONObject) host.error(plugins,
                "brandDataSetInitialStations", new JSONObject().put("stationsJsonString", "[1"))).getInt("code"));
        assertEquals("OK", host.ok(plugins, "brandDataSetInitialStations",
                new JSONObject().put("stationsJsonString", catalog.toString())));

        JSONArray origins = (JSONArray) host.ok(plugins, "brandDataGetOriginStations");
        assertEquals(2, origins.length());
        assertEquals("{\"stationId\":1,\"name\":\"Alder Street\",\"shortName\":\"ALD\",\"longName\":\"Alder Street (long)\","
                + "\"zoneId\":\"1\",\"lat\":51.5,\"lon\":-0.1,\"hidden\":false,\"important\":false,\"subBrand\":\"\"}",
                origins.getJSONObject(0).toString());
        JSONArray destinations = (JSONArray) host.ok(plugins, "brandDataGetDestinationStations",
                new JSONObject().put("originStationId", 1));
        assertEquals("Birch Park", destinations.getJSONObject(0).getString("name"));
        assertEquals(3, ((JSONObject) host.ok(plugins, "brandDataGetStationWithExternalId",
                new JSONObject().put("externalId", "CED").put("externalIdType", "NR"))).getInt("stationId"));
        assertEquals("Birch Park", ((JSONObject) host.ok(plugins, "brandDataGetStationWithInternalId",
                new JSONObject().put("internalId", 2))).getString("name"));
        JSONObject unknown = (JSONObject) host.error(plugins, "brandDataGetStationWithInternalId",
                new JSONObject().put("internalId", 9));
        assertEquals("brand_data", unknown.getString("domain"));
        assertEquals(BrandDataException.STATION_NOT_FOUND.intValue(), unknown.getInt("code"));
    }

    @Test
    public void storageMessagingDeviceAndBrokerActions() throws Exception {
        plugins = host.startBehindCheck(backend.start());
        JSONObject key = new JSONObject().put("storageKey", "recentTrips");
        assertEquals("OK", host.ok(plugins, "storageSaveData", new JSONObject(key.toString()).put("storageValue", "[\"A-B\"]")));
        assertEquals("[\"A-B\"]", host.ok(plugins, "storageGetData", key));
        assertEquals("OK", host.ok(plugins, "storageDeleteData", key));
        assertEquals("storage 102: No data found for the given key",
                ((JSONObject) host.error(plugins, "storageGetData", key)).getString("fullDescription"));

        assertEquals(InAppMessagingException.CODE_NOT_FOUND.intValue(),
                ((JSONObject) host.error(plugins, "inAppMessagingGetMainMessages")).getInt("code"));
        backend.state().postHomeMessage("tryapp", new JSONObject().put("title", "Strike on Monday"));
        assertEquals("Strike on Monday", new JSONObject((String) host.ok(plugins, "inAppMessagingGetMainMessages"))
                .getJSONArray("messages").getJSONObject(0).getString("title"));

        String walletId = (String) host.ok(plugins, "walletId");
        JSONObject environment = (JSONObject) host.ok(plugins, "getLocalEnvironment");
        assertEquals(walletId, environment.getString("clientId"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), environment.getString("appId"));
        assertEquals("2.0", environment.getString("appVersion"));
        assertEquals("8.1.1", environment.getString("sdkVersion"));

        JSONObject products = new JSONObject((String) host.ok(plugins, "executeBrokerRequest",
                new JSONObject().put("httpMethod", "POST").put("endpoint", "product-lookup").put("requestBody", "{}")));
        assertEquals(101, products.getJSONArray("products").getJSONObject(0).getInt("productId"));
        assertEquals("network.http.broker", ((JSONObject) host.error(plugins, "executeBrokerRequest", new JSONObject()
                .put("httpMethod", "POST").put("endpoint", "no/such/path").put("requestBody", "{}"))).getString("domain"));

        assertEquals("OK", host.ok(plugins, "resetDeviceData"));
        assertFalse(walletId.equals(host.ok(plugins, "walletId")));
    }

    @Test
    public void mpgRequestsAreSealedForTheBrandsKeyAndRepliesRead() throws Exception {
        plugins = host.startBehindCheck(backend.start());
        assertEquals("{}", host.ok(plugins, "init", colours(new JSONObject().put("brandId", "trybrand"))).toString());
        String request = "{\"method\":\"GET\",\"path\":\"/mpg/trips\"}";

        // The MPG server's side: RSA over the first 128 bytes gives the AES key, the rest is AES-256-CFB.
        byte[] sent = Base64.getDecoder().decode((String) host.ok(plugins, "encryptMpgRequest", new JSONObject().put("data", request)));
        BigInteger head = new BigInteger(1, Arrays.copyOf(sent, 128)).modPow(MPG_KEY, modulus());
        System.arraycopy(StringCipherTest.unsigned(head, 128), 0, sent, 0, 128);
        byte[] key = Arrays.copyOfRange(sent, 1, 33);
        byte[] body = Arrays.copyOfRange(sent, 33, sent.length);
        byte[] plain = StringCipherTest.cfb(Cipher.DECRYPT_MODE, key, new byte[16], body);
        assertEquals(request, new String(plain, 4, ByteBuffer.wrap(plain).getInt(), StandardCharsets.UTF_8));
        String reply = "{\"trips\":[\"T-42\"]}";
        byte[] framed = new byte[32];
        ByteBuffer.wrap(framed).putInt(reply.length()).put(reply.getBytes(StandardCharsets.UTF_8));
        byte[] sealed = StringCipherTest.cfb(Cipher.ENCRYPT_MODE, key, Arrays.copyOfRange(body, body.length - 16, body.length), framed);

        assertEquals(reply, host.ok(plugins, "decryptMpgResponse",
                new JSONObject().put("data", Base64.getEncoder().encodeToString(sealed))));
    }

    @Test
    public void logLinesReachTheLogIntakeWithTheSdksDetails() throws Exception {
        plugins = host.startBehindCheck(backend.start());

        assertEquals("OK", host.ok(plugins, "log", new JSONObject().put("error", "boom")));

        long end = System.currentTimeMillis() + 5000;
        List<String> lines = host.logIntake.lines();
        while (lines.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            lines = host.logIntake.lines();
        }
        // The token (config.xml's empty LOG_ENTRIES_API_KEY), a space, then the JSON line.
        JSONObject logged = new JSONObject(lines.get(0).substring(lines.get(0).indexOf(' ') + 1));
        assertEquals("boom", logged.getString("message"));
        assertTrue(logged.getBoolean("sdk"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), logged.getString("appId"));
        assertEquals("2.0", logged.getString("version"));
        assertFalse(logged.has("accountId"));
    }

    private static BigInteger modulus() throws Exception {
        try (DataInputStream in = new DataInputStream(RuntimeEnvironment.getApplication().getAssets().open("trybrand.p.dat"))) {
            in.readLong();
            byte[] modulus = new byte[in.readUnsignedByte() * 4];
            in.readFully(modulus);
            return new BigInteger(1, modulus);
        }
    }

    private static JSONObject colours(JSONObject init) throws Exception {
        return init.put("colorPrimary", "#0057B8").put("colorSecondary", "#FFD700").put("colorText", "#FFFFFF");
    }

    private static JSONObject station(int id, String name, String externalId) throws Exception {
        return new JSONObject().put("stationId", id).put("name", name).put("longName", name + " (long)")
                .put("shortName", externalId).put("zoneId", "1").put("lat", 51.5).put("lon", -0.1)
                .put("hidden", false).put("important", false).put("externalIds", new JSONObject().put("NR", externalId));
    }
}
