package com.talrovo.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import com.talrovo.android.sdk.api.ApiClient;
import com.talrovo.android.sdk.api.ApiSession;
import com.talrovo.android.sdk.api.config.ClientConfig;
import com.talrovo.android.sdk.api.config.ClientConfigBuilder;
import com.talrovo.android.sdk.cache.MemoryStore;
import com.talrovo.c.h.activation.Activation;
import com.talrovo.c.reader.ResourceReader;
import com.talrovo.crypto.LazyCipherEngine;
import com.talrovo.device.identity.DeviceInfo;
import com.talrovo.device.identity.DeviceStorage;
import com.talrovo.device.identity.TokenGenerator;
import com.talrovo.storage.files.FileHelper;
import com.talrovo.util.ChecksumUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The legacy account read for migration, over stores written in the readers' own formats. */
@RunWith(RobolectricTestRunner.class)
public class TicketManagerTest {

    private Activity activity;
    private DeviceStorage deviceStorage;
    private ClientConfig clientConfig;
    private TicketManager manager;

    /** Wired as SdkBootstrap.createSdk wires it. */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        deviceStorage = new DeviceStorage(activity);
        clientConfig = new ClientConfigBuilder(activity, new FileHelper(), "ML", "LIVE", deviceStorage.getAppId()).build();
        // The reader decrypts with its own embedded key; the engine's RSA key plays no part, so a
        // one-word key file will do.
        byte[] keyFile = {0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 7, 1, 0, 0, 0, 3};
        ResourceReader reader = new ResourceReader(deviceStorage, new DeviceInfo(deviceStorage),
                new LazyCipherEngine(() -> keyFile, new TokenGenerator()).getEngine());
        manager = new TicketManager(deviceStorage, new ApiClient(clientConfig),
                new ApiSession(reader, deviceStorage), new MemoryStore());
    }

    @Test
    public void loadsTheLegacyAccountAndClearsIt() throws Exception {
        store("device-account", "{\"appId\":\"app-1\",\"password\":\"pw-1\"}");
        store("user-account", "{\"username\":\"rider@example.org\",\"accountId\":\"acc-7\"}");
        store("token", "{\"sessionToken\":\"tok-9\",\"sessionTokenExpiry\":1700000000000}");
        store("activations-T1", "[{\"id\":\"act-1\",\"ts\":1690000000000,\"c\":2}]");
        pack("ticket", "{\"__array\":[{\"id\":\"T1\",\"productId\":\"FT-DAY\"}]}", false);
        pack("recentTrips", "{\"__array\":[{\"id\":\"trip-3\"}]}", false);

        Ticket ticket = manager.loadTicket();

        assertEquals(deviceStorage.getAppId(), ticket.deviceId);
        assertEquals("app-1", ticket.deviceAccount.getAppId());
        assertEquals("pw-1", ticket.deviceAccount.getPassword());
        assertEquals("rider@example.org", ticket.userAccount.getName());
        assertEquals("acc-7", ticket.userAccount.getLabel());
        assertEquals("tok-9", ticket.session.getToken());
        assertEquals(1700000000000L, ticket.session.getExpiry());
        assertEquals("FT-DAY", new JSONArray(ticket.ticketId).getJSONObject(0).getString("productId"));
        Activation[] activations = (Activation[]) ticket.ticketsById.get("T1");
        assertEquals(1, activations.length);
        assertEquals("act-1", activations[0].getName());
        assertEquals(1690000000000L, activations[0].getTimestamp());
        assertEquals(2L, activations[0].getCount());
        assertEquals("[{\"id\":\"trip-3\"}]",
                new String(manager.getRecordList("recentTrips").getData(), StandardCharsets.UTF_8));

        manager.clear();

        assertNull(manager.loadTicket());
        assertFalse(new File(clientConfig.getStorageDir(), "activations-T1").exists());
        assertFalse(activity.getFileStreamPath("STORAGE_ticket").exists());
    }

    @Test
    public void aSessionFileFailingItsChecksumReadsAsAbsent() throws Exception {
        store("device-account", "{\"appId\":\"app-1\",\"password\":\"pw-1\"}");
        pack("ticket", "{\"__array\":[{\"id\":\"T1\"}]}", true);

        Ticket ticket = manager.loadTicket();

        assertNull(ticket.ticketId);
        assertEquals(0, ticket.ticketsById.size());
    }

    private void store(String key, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(clientConfig.getStorageDir(), key))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * ResourceReader's layout: 2 bytes, u8 0, 32-byte key, u8 0, checksum[1], AES-CFB(u32 length,
     * u16 rule length, rule, u24 data length, data, padding), checksum[0].
     */
    private void pack(String key, String json, boolean tamper) throws Exception {
        byte[] rule = ("D" + deviceStorage.getAppId()).getBytes(StandardCharsets.US_ASCII);
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        int length = 2 + rule.length + 3 + data.length;
        ByteBuffer plain = ByteBuffer.allocate((4 + length + 15) / 16 * 16);
        plain.putInt(length).putShort((short) rule.length).put(rule)
                .put((byte) (data.length >> 16)).putShort((short) data.length).put(data);
        byte[] aesKey = Arrays.copyOf("legacy-store-key".getBytes(StandardCharsets.US_ASCII), 32);
        Cipher aes = Cipher.getInstance("AES/CFB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
        byte[] sealed = aes.doFinal(plain.array());
        byte[] checksum = ChecksumUtil.compute(sealed);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(new byte[] {1, 0, 0});
        file.write(aesKey);
        file.write(new byte[] {0, checksum[1]});
        file.write(sealed);
        file.write(tamper ? checksum[0] ^ 1 : checksum[0]);
        try (FileOutputStream out = activity.openFileOutput("STORAGE_" + key, 0)) {
            out.write(file.toByteArray());
        }
    }
}
