package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.brand.BrandDataException;
import com.belsavik.talrovo.sdk.cache.modules.sync.SyncTask;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;
import com.belsavik.talrovo.sdk.storage2.FileStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The cache refresh (SyncTask, bound by CacheModule): old cached files are cleared, the
 * universal-ticket template archive of the config's app is downloaded from the Edge and unpacked
 * into the SDK's templates folder, and a check a day later that finds it not modified keeps the
 * stored archive.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheRefreshTest {

    private static final String TEMPLATE = "{\"templateId\":\"default\",\"marginTop\":\"0\"}";

    @Test
    public void theRefreshDownloadsAndUnpacksTheTemplatesAndKeepsThemWhenNotModified() throws Throwable {
        final BackendStandIn backend = new BackendStandIn().start();
        try {
            final TalrovoSDK sdk = TestSdk.start(TestSdk.tryConfig(backend).toString());
            final SyncTask refresh = sdk.getServiceLocator().get(SyncTask.class);

            // Cached files not changed for a day go; the others stay.
            final File cache = RuntimeEnvironment.getApplication().getCacheDir();
            final File old = new File(cache, "old");
            final File fresh = new File(cache, "fresh");
            Files.write(old.toPath(), new byte[1]);
            Files.write(fresh.toPath(), new byte[1]);
            old.setLastModified(System.currentTimeMillis() - 25 * 3600 * 1000L);

            // No archive at the Edge yet: the refresh reports the failed download.
            final ErrorCause failure = refresh.runSync().getFailure();
            assertFalse(old.exists());
            assertTrue(fresh.exists());
            assertEquals("common.refresh", failure.getDomain());
            assertEquals(BrandDataException.TEMPLATE_DOWNLOAD_FAILED, failure.getCause().getCode());

            backend.state().putTemplateFile("tryapp", "template.json", TEMPLATE);
            assertNull(refresh.runSync().getFailure());
            final File unpacked = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                    "templates/default/template.json");
            assertEquals(TEMPLATE, new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
            assertEquals(1, backend.state().templateArchivesSent());

            // A day later the check is due again; the archive is not modified (304), so the stored
            // one is unpacked again.
            final FileStore store = sdk.getServiceLocator().get(FileStore.class);
            final JSONObject checked = new JSONObject(new String(
                    store.read(StorageFolders.getDataFolder(), "ticketfaces.json").getValue()));
            store.write(StorageFolders.getDataFolder(), "ticketfaces.json",
                    checked.put("lastChecked", 0).toString().getBytes());
            unpacked.delete();
            assertNull(refresh.runSync().getFailure());
            assertEquals(1, backend.state().templateArchivesSent());
            assertEquals(TEMPLATE, new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
        } finally {
            backend.stop();
        }
    }
}
