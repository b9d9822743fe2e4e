package com.belsavik.talrovo.sdk.ui.features.universalticket.state;

import android.os.Bundle;
import android.view.View;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketSectionFragment;

/**
 * A screen in place of the ticket, saying why it isn't shown: 1 it could not be loaded, 2 its
 * state is unknown, 4 this device has no access to it, 6 the account logged out, 7 the device was
 * blocked, 8 the session expired, 9 the screen could not reach the SDK. The bottom margin keeps it
 * clear of what the theme draws below.
 */
public final class StateFragment extends UniversalTicketSectionFragment {

    public static final Companion Companion = new Companion();

    private static final String STATE_KEY = "STATE_KEY";
    private static final String MARGIN_BOTTOM_KEY = "MARGIN_BOTTOM_KEY";

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTextView(R.id.universalTicketState).setText(getMessage(requireArguments().getInt(STATE_KEY)));
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                requireArguments().getInt(MARGIN_BOTTOM_KEY));
    }

    private int getMessage(final int state) {
        switch (state) {
            case 2:
                return R.string.com_belsavik_talrovo_sdk_universal_ticket_state_unknown;
            case 4:
                return R.string.com_belsavik_talrovo_sdk_universal_ticket_state_no_access;
            case 6:
                return R.string.com_belsavik_talrovo_sdk_universal_ticket_state_logged_out;
            case 7:
                return R.string.com_belsavik_talrovo_sdk_universal_ticket_state_device_blocked;
            case 8:
                return R.string.com_belsavik_talrovo_sdk_universal_ticket_state_session_expired;
            case 9:
                return R.string.com_belsavik_talrovo_sdk_universal_ticket_state_unavailable;
            default:
                return R.string.com_belsavik_talrovo_sdk_universal_ticket_state_load_failed;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public StateFragment create(final int state, final int marginBottom) {
            final Bundle arguments = new Bundle();
            arguments.putInt(STATE_KEY, state);
            arguments.putInt(MARGIN_BOTTOM_KEY, marginBottom);
            final StateFragment fragment = new StateFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * With no bottom margin.
         */
        public StateFragment create(final int state) {
            return create(state, 0);
        }
    }
}
