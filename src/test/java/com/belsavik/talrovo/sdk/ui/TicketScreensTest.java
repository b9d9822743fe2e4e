package com.belsavik.talrovo.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.TestSdk;
import com.belsavik.talrovo.sdk.events.EventBus;
import com.belsavik.talrovo.sdk.events.ProfileResponseEvent;
import com.belsavik.talrovo.sdk.ui.features.ticket.TicketActivity;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketActivity;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketScreenConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ticket screens (universal ticket and ticket): each opens from the intent its starter builds
 * for a synced ticket, shows its name and state, activates it and then shows its barcode, hands a
 * tapped ticket action the ticket, and Up closes it; an unknown ticket takes the screen's error
 * path.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketScreensTest extends SyncedTickets {

    @Test
    public void theUniversalTicketShowsActivatesAndShowsTheTicketAndItsActionCloses() throws Exception {
        // The default template, as the SDK's sync unpacks it into its directory.
        final File template = new File(RuntimeEnvironment.getApplication().getFilesDir(), "templates/default");
        template.getParentFile().mkdirs();
        Files.write(template.toPath(), "{\"templateId\":\"default\",\"marginTop\":\"0\",\"columnCount\":\"2000\"}"
                .getBytes(StandardCharsets.UTF_8));
        final UniversalTicketActivity screen = startUniversalTicket("TKT-1").get();
        awaitText(screen, "Day Return");
        assertTrue(hasText(screen.getWindow().getDecorView(), "Ready to use"));
        assertEquals("My ticket", screen.getSupportActionBar().getTitle());

        assertTrue(click(screen.getWindow().getDecorView(), "Activate ticket"));
        awaitText(screen, "Active");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("TKT-1", shadowOf(screen).getResultIntent().getStringExtra(UniversalTicketActivity.ACTIVATED_TICKET_ID));
        assertTrue(click(screen.getWindow().getDecorView(), "Show ticket"));
        TestSdk.awaitMain(() -> ((ImageView) screen.findViewById(R.id.universalTicketBarcode)).getDrawable() != null);
        assertTrue(click(screen.getWindow().getDecorView(), "Back"));
        awaitText(screen, "Refund");

        assertTrue(click(screen.getWindow().getDecorView(), "Refund"));
        assertEquals("TKT-1", tapped.get(0).getTicketId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theUniversalTicketOfAnUnknownTicketSaysItCouldNotBeLoadedFollowsEventsAfterAPauseAndUpClosesIt()
            throws Exception {
        final ActivityController<UniversalTicketActivity> controller = startUniversalTicket("TKT-9");
        final UniversalTicketActivity screen = controller.get();
        awaitText(screen, "The ticket could not be loaded.");
        controller.pause().resume();
        sdk.getServiceLocator().get(EventBus.class).publish(new ProfileResponseEvent(null));
        awaitText(screen, "You have been logged out.");
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTicketScreenShowsActivatesAndShowsTheBarcodeAndItsActionCloses() throws Exception {
        final TicketActivity screen = Robolectric.buildActivity(TicketActivity.class,
                TicketActivity.createIntent(sdk, RuntimeEnvironment.getApplication(), "TKT-1")).setup().get();
        final TextView name = screen.findViewById(R.id.ticket_name_text_view);
        TestSdk.awaitMain(() -> "Adult Day Return".contentEquals(name.getText()));
        assertEquals("Ready to use", ((TextView) screen.findViewById(R.id.ticket_status_header_text_view)).getText().toString());
        assertEquals("Day Return", screen.getSupportActionBar().getTitle());

        screen.findViewById(R.id.activate_ticket_button).performClick();
        TestSdk.awaitMain(() -> screen.findViewById(R.id.validation_container).getVisibility() == View.VISIBLE);
        TestSdk.awaitMain(() -> ((ImageView) screen.findViewById(R.id.barcode_image_view)).getDrawable() != null);

        screen.findViewById(R.id.ticket_actions_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("ticket_action_fragment"));
        assertTrue(click(((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("ticket_action_fragment")).getDialog().getWindow().getDecorView(), "Refund"));
        assertEquals("TKT-1", tapped.get(0).getTicketId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTicketScreenOfAnUnknownTicketShowsItsErrorAndUpClosesIt() throws Exception {
        final TicketActivity screen = Robolectric.buildActivity(TicketActivity.class,
                TicketActivity.createIntent(sdk, RuntimeEnvironment.getApplication(), "TKT-9")).setup().get();
        TestSdk.awaitMain(() -> screen.findViewById(R.id.ticket_error_container).getVisibility() == View.VISIBLE);
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    private ActivityController<UniversalTicketActivity> startUniversalTicket(String ticketId) {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalTicketActivity.Companion.start(sdk, host, ticketId,
                new UniversalTicketScreenConfiguration(null, -1f, null, null, "{\"title\":\"My ticket\"}"));
        final Intent opened = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(UniversalTicketActivity.class, opened).setup();
    }

    private static void awaitText(Activity screen, String text) throws InterruptedException {
        TestSdk.awaitMain(() -> hasText(screen.getWindow().getDecorView(), text));
    }

    private static boolean hasText(View root, String text) {
        return findText(root, text) != null;
    }
}
