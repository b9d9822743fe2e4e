package com.belsavik.talrovo.sdk.ui.features.universalticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.ui.base.activities.BaseContainerActivity;
import com.belsavik.talrovo.sdk.ui.base.mvp.BaseFragment;
import com.belsavik.talrovo.sdk.ui.core.ScreenColors;

/**
 * The universal-ticket screen: hosts UniversalTicketFragment for one ticket under a toolbar whose
 * Up button closes it. The screen configuration's colours, where set, win over the SDK's screen
 * colours. Opened with Companion.start.
 */
public class UniversalTicketActivity extends BaseContainerActivity {

    public static final Companion Companion = new Companion();

    /**
     * The result extra naming the ticket activated on the screen (the result is RESULT_OK once a
     * ticket has been activated).
     */
    public static final String ACTIVATED_TICKET_ID = "ACTIVATED_TICKET_ID";

    private static final String TICKET_ID_KEY = "TICKET_ID_KEY";
    private static final String TICKET_SCREEN_CONFIGURATION_KEY = "TICKET_SCREEN_CONFIGURATION_KEY";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton();
        final Integer background = getScreenConfiguration().getFullScreenBackgroundColour();
        findViewById(R.id.activity_container).setBackgroundColor(background != null ? background
                : Color.parseColor(getColors().getFullScreenBackgroundColor()));
    }

    @Override
    protected Fragment createFragment(final Bundle args) {
        return UniversalTicketFragment.Companion.newInstance(BaseFragment.findTalrovoSDK(args),
                args.getString(TICKET_ID_KEY), args.getParcelable(TICKET_SCREEN_CONFIGURATION_KEY));
    }

    @Override
    protected String getBackgroundColorHex() {
        return getColors().getBackgroundColor();
    }

    /**
     * The title and the Up button take the navigation buttons' tint.
     */
    @Override
    protected String getTitleColorHex() {
        final Integer tint = getScreenConfiguration().getNavigationButtonsTintColour();
        return tint != null ? String.format("#%08X", tint) : getColors().getNavigationButtonsTintColor();
    }

    /**
     * Called by the ticket screen once the ticket has been activated.
     */
    public void onTicketActivated(final String ticketId) {
        setResult(RESULT_OK, new Intent().putExtra(ACTIVATED_TICKET_ID, ticketId));
    }

    private ScreenColors getColors() {
        return getUiConfiguration().getColors();
    }

    private UniversalTicketScreenConfiguration getScreenConfiguration() {
        return getIntent().getParcelableExtra(TICKET_SCREEN_CONFIGURATION_KEY);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The intent that opens the screen for the ticket of the SDK.
         */
        public Intent createIntent(final TalrovoSDK talrovoSDK, final Context context, final String ticketId,
                                   final UniversalTicketScreenConfiguration configuration) {
            final Bundle extras = BaseFragment.createBaseArguments(talrovoSDK);
            extras.putString(TICKET_ID_KEY, ticketId);
            extras.putParcelable(TICKET_SCREEN_CONFIGURATION_KEY, configuration);
            return new Intent(context, UniversalTicketActivity.class).putExtras(extras);
        }

        /**
         * Opens the screen for the ticket of the SDK, over the given activity.
         */
        public void start(final TalrovoSDK talrovoSDK, final Activity activity, final String ticketId,
                          final UniversalTicketScreenConfiguration configuration) {
            activity.startActivity(createIntent(talrovoSDK, activity, ticketId, configuration));
        }
    }
}
