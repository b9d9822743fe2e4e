package com.belsavik.talrovo.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.TestSdk;
import com.belsavik.talrovo.sdk.exception.SdkInvalidArgumentException;
import com.belsavik.talrovo.sdk.ui.base.activities.BaseContainerActivity;
import com.belsavik.talrovo.sdk.ui.base.mvp.BaseFragment;
import com.belsavik.talrovo.sdk.ui.features.ticket.VisualValidationView;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.TextAppearancesKt;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.UniversalTicketButtonFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class UiResourcesTest {

    /**
     * Each layout with the views its code looks up, as id and the class the code casts to.
     */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_container, R.id.toolbar, Toolbar.class, R.id.activity_container, FrameLayout.class},
            {R.layout.fragment_barcode_token, R.id.barcodeFragmentContainer, FrameLayout.class},
            {R.layout.fragment_universal_ticket, R.id.ticketFragmentContainer, FrameLayout.class},
            {R.layout.list_item_ticket_info, R.id.ticket_info_item_header, TextView.class,
                    R.id.ticket_info_item_value, TextView.class, R.id.ticket_info_item_sub_value, TextView.class},
            {R.layout.fragment_ticket_info, R.id.tabs_container, View.class, R.id.tab_ticket_info, Button.class,
                    R.id.tab_ticket_regulations, Button.class, R.id.content_container_ticket_info, RecyclerView.class,
                    R.id.content_container_ticket_regulations, View.class, R.id.ticket_regulations_text_view, TextView.class},
            {R.layout.fragment_ticket, R.id.ticket_root_container, View.class, R.id.ticket_content_container, View.class,
                    R.id.ticket_status_container, ViewGroup.class, R.id.ticket_status_header_text_view, TextView.class,
                    R.id.ticket_status_sub_header_text_view, TextView.class, R.id.validation_container, ViewGroup.class,
                    R.id.validation_view_container, ViewGroup.class, R.id.barcode_image_view, ImageView.class,
                    R.id.vis_val_view, VisualValidationView.class, R.id.pull_to_reveal_text_view, TextView.class,
                    R.id.validation_toggle_container, ViewGroup.class, R.id.validation_toggle_up_image_view, ImageView.class,
                    R.id.validation_toggle_down_image_view, ImageView.class, R.id.activate_ticket_button, Button.class,
                    R.id.activation_time_text_view, TextView.class, R.id.ticket_name_container, ViewGroup.class,
                    R.id.ticket_name_text_view, TextView.class, R.id.ticket_configurable_content_web_view, WebView.class,
                    R.id.ticket_face_container, FrameLayout.class, R.id.ticket_section, ViewGroup.class,
                    R.id.ticket_info_button, Button.class, R.id.ticket_actions_button, Button.class,
                    R.id.ticket_warning_container, ViewGroup.class, R.id.ticket_warning_header_text_view, TextView.class,
                    R.id.ticket_use_it_or_lose_it_container, ViewGroup.class, R.id.ticket_use_it_or_lose_it_text, TextView.class,
                    R.id.ticket_strapline_container, ViewGroup.class, R.id.ticket_strapline_text_view, TextView.class},
    };

    @Test
    public void everyResourceTheCodeUsesResolves() {
        final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.TalroVoSDKTheme);
        final LayoutInflater inflater = LayoutInflater.from(context);
        for (Object[] layout : LAYOUTS) {
            final View root = inflater.inflate((Integer) layout[0], null);
            for (int i = 1; i < layout.length; i += 2) {
                final View view = root.findViewById((Integer) layout[i]);
                assertTrue(context.getResources().getResourceEntryName((Integer) layout[i]),
                        ((Class<?>) layout[i + 1]).isInstance(view));
            }
        }
        // The loading and error panels each hold their own icon and label.
        final View ticket = inflater.inflate(R.layout.fragment_ticket, null);
        for (int panel : new int[]{R.id.ticket_loading_container, R.id.ticket_error_container}) {
            assertTrue(ticket.findViewById(panel).findViewById(R.id.hint_icon) instanceof ImageView);
            assertTrue(ticket.findViewById(panel).findViewById(R.id.hint_label) instanceof TextView);
        }

        final Resources res = context.getResources();
        assertEquals("Activated at 10:15", res.getString(R.string.com_belsavik_talrovo_sdk_ticket_activated_at, "10:15"));
        assertEquals("This ticket is valid for 2 days, 1 hour, until 3/1/25 10:00.",
                res.getString(R.string.com_belsavik_talrovo_sdk_ticket_effective_duration_disclaimer,
                        res.getQuantityString(R.plurals.com_belsavik_talrovo_sdk_days, 2, 2) + ", "
                                + res.getQuantityString(R.plurals.com_belsavik_talrovo_sdk_hours, 1, 1), "3/1/25 10:00"));
        assertEquals("5 minutes", res.getQuantityString(R.plurals.com_belsavik_talrovo_sdk_minutes, 5, 5));
        assertEquals("From A, zone 1, to B, zone 2", res.getString(
                R.string.com_belsavik_talrovo_sdk_universal_ticket_details_accessibility_label_route_zones, "A", "1", "B", "2"));
        assertEquals("Day (Bus), Peak, price £2.00, From A to B", res.getString(
                R.string.com_belsavik_talrovo_sdk_universal_ticket_details_accessibility_label_trip_info_route,
                res.getString(R.string.com_belsavik_talrovo_sdk_universal_ticket_details_trip_product_label_with_composite, "Day", "Bus"),
                "Peak", "£2.00",
                res.getString(R.string.com_belsavik_talrovo_sdk_universal_ticket_details_accessibility_label_route_no_zones, "A", "B")));
        assertEquals("Used on 1 May", res.getString(R.string.com_belsavik_talrovo_sdk_ticket_status_used_sub_header, "1 May"));

        final Menu menu = new PopupMenu(context, null).getMenu();
        new MenuInflater(context).inflate(R.menu.ticket_info, menu);
        assertNotNull(menu.findItem(R.id.menu_item_close).getIcon());
        for (int anim : new int[]{R.anim.animate_sub_navigation_enter_in, R.anim.animate_sub_navigation_enter_out,
                R.anim.animate_sub_navigation_static}) {
            assertEquals(300, AnimationUtils.loadAnimation(context, anim).getDuration());
        }
        assertTrue(res.getDimensionPixelSize(R.dimen.com_belsavik_talrovo_sdk_list_item_divider_height) > 0);
        assertTrue(res.getDimensionPixelSize(R.dimen.com_belsavik_talrovo_sdk_activity_horizontal_margin) > 0);

        final TextView title = new TextView(context);
        TextAppearancesKt.setUniversalTicketTitleTextAppearance(title);
        final TextView body = new TextView(context);
        TextAppearancesKt.setUniversalTicketBodyTextAppearance(body);
        assertTrue(title.getTextSize() > body.getTextSize());
        // The button frame styles its Button with TalroVoSDKUniversalTicketButton.
        final UniversalTicketButtonFrame frame = new UniversalTicketButtonFrame(context, null);
        assertTrue(((Button) frame.getChildAt(0)).getPaddingTop() > 0);
    }

    @Test
    public void aContainerScreenFindsItsSdkShowsItsFragmentAndUpClosesIt() throws Exception {
        final TalrovoSDK sdk = TestSdk.start("{\"brandId\":\"test\",\"version\":\"8.1.1\",\"keyMaterial\":\"\"}");
        final ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class,
                new Intent(RuntimeEnvironment.getApplication(), Screen.class)
                        .putExtras(BaseFragment.createBaseArguments(sdk)));
        final Screen screen = controller.setup().get();

        final BaseFragment shown = (BaseFragment) screen.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        assertSame(sdk, shown.getTalrovoSDK());
        assertNotNull(shown.findViewById(R.id.ticketFragmentContainer));
        screen.setActionBarTitle("Ticket");
        assertEquals("Ticket", screen.getSupportActionBar().getTitle());

        assertFalse(screen.isFinishing());
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());

        // A handle that names no live SDK (e.g. saved before the process restarted) is refused.
        final Bundle stale = new Bundle();
        stale.putString("TALROVO_SDK_HANDLE_KEY", "unknown");
        final ShownFragment orphan = new ShownFragment();
        orphan.setArguments(stale);
        try {
            orphan.getTalrovoSDK();
            fail("a fragment found an SDK for an unknown handle");
        } catch (SdkInvalidArgumentException expected) {
            // the screens' own error path
        }
    }

    public static class Screen extends BaseContainerActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.TalroVoSDKTheme);
            super.onCreate(savedInstanceState);
            showBackButton();
        }

        @Override
        protected String getBackgroundColorHex() {
            return "#203040";
        }

        @Override
        protected String getTitleColorHex() {
            return "#FFFFFF";
        }

        @Override
        protected Fragment createFragment(Bundle args) {
            final ShownFragment fragment = new ShownFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public static class ShownFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_universal_ticket, container, false);
        }
    }
}
