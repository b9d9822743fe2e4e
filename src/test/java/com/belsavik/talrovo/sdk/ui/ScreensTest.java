package com.belsavik.talrovo.sdk.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.ResultCallback;
import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.TestSdk;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.ui.features.barcode.BarcodeTokenFragment;
import com.belsavik.talrovo.sdk.ui.features.ticket.actions.TicketActionsFragment;
import com.belsavik.talrovo.sdk.ui.features.ticket_info.TicketInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ticket information screen and the ticket actions dialog: each opens for a synced ticket,
 * shows it and closes; an unknown ticket takes the screen's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends SyncedTickets {

    @Test
    public void ticketInfoShowsTheTicketInTheAppsColoursAndItsCloseItemEndsIt() throws Exception {
        sdk.getFeatureDependencies().getColors().setBackgroundColor("#102030");
        final TicketInfoActivity screen = Robolectric.buildActivity(TicketInfoActivity.class,
                TicketInfoActivity.createIntent(sdk, RuntimeEnvironment.getApplication(), "TKT-1")).setup().get();
        final RecyclerView rows = screen.findViewById(R.id.content_container_ticket_info);
        TestSdk.awaitMain(() -> rows.getAdapter().getItemCount() > 0);

        assertEquals("Day Return", screen.getSupportActionBar().getTitle());
        assertEquals(0xFF102030, ((ColorDrawable) ((Toolbar) screen.findViewById(R.id.toolbar)).getBackground()).getColor());
        // A live ticket lists its validity (an active one its activation) between fare and purchase.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals("Valid from", ((TextView) rows.getChildAt(3).findViewById(R.id.ticket_info_item_header)).getText());

        shadowOf(screen).clickMenuItem(R.id.menu_item_close);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ticketInfoOfAnUnknownTicketShowsItsLoadingError() throws Exception {
        Robolectric.buildActivity(TicketInfoActivity.class,
                TicketInfoActivity.createIntent(sdk, RuntimeEnvironment.getApplication(), "TKT-9")).setup();
        TestSdk.awaitMain(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The ticket details could not be loaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedTicketActionGetsTheTicketAndTheScreen() throws Exception {
        final TicketInfoActivity screen = Robolectric.buildActivity(TicketInfoActivity.class,
                TicketInfoActivity.createIntent(sdk, RuntimeEnvironment.getApplication(), "TKT-2")).setup().get();
        final TicketActionsFragment actions = TicketActionsFragment.newInstance(sdk, "TKT-2");
        actions.show(screen.getSupportFragmentManager(), "actions");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(click(actions.getDialog().getWindow().getDecorView(), "Refund"));
        assertEquals("TKT-2", tapped.get(0).getTicketId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAccountBarcodeScreenDrawsTheEnrolledBarcodeUntilTheAccountLogsOut() throws Exception {
        final JSONObject config = TestSdk.tryConfig(backend);
        // As AccountTest's: the rider ETA calls (the barcode enrolment) send the platform as a header.
        config.getJSONArray("entitlements").put("account-based-ticketing");
        config.put("deviceInfoSetting", "phone").put("deviceInfoOption", "android");
        final TalrovoSDK accountSdk = TestSdk.start(config.toString());
        TestSdk.await((ResultCallback<DeviceInfo> cb) -> accountSdk.getAccountFacade()
                .createAccount("ann@example.com", "password1", cb));
        TestSdk.await(accountSdk.getBarcodeFacade()::enrolBarcode);

        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BarcodeTokenFragment.Companion.newInstance(accountSdk)).commitNow();
        TestSdk.awaitMain(() -> image(host) != null && image(host).getDrawable() != null);

        // Logged out, the account has no barcode to show: the screen's own path draws none.
        TestSdk.await(accountSdk.getAccountFacade()::logout);
        TestSdk.awaitMain(() -> image(host).getDrawable() == null);
    }

    private static ImageView image(FragmentActivity host) {
        final ViewGroup container = host.findViewById(R.id.barcodeFragmentContainer);
        return container.getChildCount() == 0 ? null : (ImageView) container.getChildAt(0);
    }
}
