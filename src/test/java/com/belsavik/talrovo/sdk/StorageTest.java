package com.belsavik.talrovo.sdk;

import android.provider.Settings;

import com.belsavik.talrovo.sdk.account.fetch.AccountFileReader;
import com.belsavik.talrovo.sdk.converters.json.JsonParser;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.storage.StorageError;
import com.belsavik.talrovo.sdk.exception.SdkMigrationException;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.job.activation.reading.ActivationRecordReader;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.job.device.load.DeviceAccountLoader;
import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.migration.DataMigrationException;
import com.belsavik.talrovo.sdk.model.EntitlementRecord;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.model.account.DeviceAccount;
import com.belsavik.talrovo.sdk.model.device.DeviceInfo;
import com.belsavik.talrovo.sdk.model.migration.MigrationData;
import com.belsavik.talrovo.sdk.storage.SaveTicketsCommand;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.ticketdata.TicketMetadataReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private static final String CONFIG = "{\"brandId\":\"test\",\"version\":\"8.1.1\",\"environment\":\"dev\","
            + "\"deviceInfoSetting\":\"phone\",\"deviceInfoOption\":\"android\",\"keyMaterial\":\"\",\"entitlements\":[%s]}";
    private static final String ENTITLED = String.format(CONFIG, "\"data-migration\",\"device-reset\"");

    @Before
    public void setAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    @Test
    public void savesTwoKeysReadsOneBackAndDeletesIt() throws Exception {
        final StorageFacade storage = TestSdk.start(ENTITLED).getStorageFacade();

        assertFalse(storage.save("first", "one".getBytes(StandardCharsets.UTF_8)).hasError());
        assertNull(TestSdk.await((ResultCallback<Void> cb) -> storage.save("second", "two".getBytes(StandardCharsets.UTF_8), cb)));
        assertArrayEquals("one".getBytes(StandardCharsets.UTF_8), (byte[]) TestSdk.await((ResultCallback<byte[]> cb) -> storage.get("first", cb)));
        assertNull(TestSdk.await((ResultCallback<Void> cb) -> storage.delete("first", cb)));

        final ErrorCause noData = (ErrorCause) TestSdk.await((ResultCallback<byte[]> cb) -> storage.get("first", cb));
        assertEquals("storage", noData.getDomain());
        assertEquals(StorageError.CODE_NO_DATA, noData.getCode());
        assertArrayEquals("two".getBytes(StandardCharsets.UTF_8), (byte[]) TestSdk.await((ResultCallback<byte[]> cb) -> storage.get("second", cb)));
    }

    @Test
    public void migrationStoresTheLegacyAccountsOnceAndNeedsItsEntitlement() throws Exception {
        try {
            start(String.format(CONFIG, ""), legacyData());
            fail("migrated without the data-migration entitlement");
        } catch (SdkMigrationException refused) {
            assertEquals(DataMigrationException.MISSING_ENTITLEMENT, refused.getError().getCode());
        }

        final ServiceLocator locator = start(ENTITLED, legacyData()).getServiceLocator();

        final DeviceAccount device = locator.get(DeviceAccountLoader.class).execute().getResult();
        assertEquals("app-7", device.getId());
        assertEquals("secret", device.getKey());
        final com.belsavik.talrovo.sdk.model.ticket.DeviceInfo user =
                locator.get(AccountFileReader.class).read().getResult();
        assertEquals("ann", user.getName());
        assertEquals("acc-1", user.getSerial());
        final AuthToken token = locator.get(AuthTokenLoader.class).load().getResult();
        assertEquals("tok", token.getToken());
        assertEquals(Long.valueOf(99L), token.getTimestamp());
        assertEquals(Collections.singletonList(new VersionKey("T1", 5L, 2)),
                locator.get(ActivationRecordReader.Factory.class).create("T1").execute().getResult());

        try {
            start(ENTITLED, legacyData());
            fail("migrated over an existing device account");
        } catch (SdkMigrationException refused) {
            assertEquals("data.migration", refused.getError().getDomain());
            assertEquals(DataMigrationException.DEVICE_ACCOUNT_EXISTS, refused.getError().getCode());
        }
    }

    @Test
    public void resetNeedsItsEntitlementAndRemovesAccountTicketsTokenAndDevice() throws Throwable {
        final ServiceLocator locator = start(ENTITLED, legacyData()).getServiceLocator();
        final EntitlementRecord ticket = new EntitlementRecord("T1", new PaymentDetails(null, null, 0, false), new JSONObject("{\"id\":\"T1\"}"));
        assertFalse(locator.get(SaveTicketsCommand.SaveTicketsFactory.class)
                .create(Collections.singletonList(ticket)).save().hasFailure());
        assertFalse(locator.get(AsyncBackedStore.class).writePrimary("order", "{}").hasError());

        final ApiResult<Void> refused = TestSdk.start(String.format(CONFIG, "")).resetDeviceData();
        assertEquals("reset", refused.getError().getDomain());
        assertEquals(Integer.valueOf(100), refused.getError().getCode());
        assertEquals("ann", locator.get(AccountFileReader.class).read().getResult().getName());

        assertFalse(TestSdk.start(ENTITLED).resetDeviceData().hasError());

        assertNull(locator.get(AccountFileReader.class).read().getResult());
        assertNull(locator.get(AuthTokenLoader.class).load().getResult());
        assertTrue(locator.get(TicketMetadataReader.class).execute().getResult().getTicketIds().isEmpty());
        assertNull(locator.get(DeviceAccountLoader.class).execute().getResult());
        assertEquals("{}", locator.get(AsyncBackedStore.class).readPrimary("order").getValue());
    }

    @Test
    public void deviceInfoCarriesTheSdkVersionAndUserAgent() throws Exception {
        final ApiResult<DeviceInfo> result = TestSdk.start(ENTITLED).getDeviceInfo();

        assertFalse(result.hasError());
        final DeviceInfo info = result.getValue();
        assertEquals("8.1.1", info.getSdkVersion());
        assertEquals("a1b2c3", info.getDeviceId());
        assertTrue(info.getUserAgent(), info.getUserAgent().startsWith(info.getAppId() + "/"));
        assertTrue(info.getUserAgent(), info.getUserAgent().contains(" TalroVoSDK/8.1.1 "));
    }

    private static TalrovoSDK start(String configJson, MigrationData data) throws Exception {
        final SdkConfig config = (SdkConfig) JsonParser.create().parse(configJson);
        return new TalrovoSDKBuilder().application(RuntimeEnvironment.getApplication())
                .migrationData(data)
                .build(config);
    }

    /**
     * No entitlement records: with this commit's empty folder names all storage folders are one, so
     * the migration's wipe of the tickets folder would take the stored accounts with it.
     */
    private static MigrationData legacyData() {
        return new MigrationData(new DeviceAccount("app-7", "secret"),
                new com.belsavik.talrovo.sdk.model.ticket.DeviceInfo("ann", "acc-1", "Ann"),
                new AuthToken("tok", 99L), null,
                Collections.singletonMap("T1", Arrays.asList(new VersionKey("T1", 5L, 2))));
    }
}
