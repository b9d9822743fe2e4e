/*
 * Opens the ticket-info screen as a container activity. launch and createIntent put the session
 * and an optional ticket id into the intent extras using the fragment's own argument layout.
 * createFragment builds a TicketInfoFragment from a Bundle and registers the activity as its title
 * listener, so titles the fragment forwards appear in the action bar.
 */
package com.belsavik.talrovo.sdk.ui.features.ticket_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.ui.base.activities.BaseContainerActivity;
import com.belsavik.talrovo.sdk.ui.features.ticket.TitleListener;

public class TicketInfoActivity extends BaseContainerActivity implements TitleListener {

    public static void launch(TalrovoSDK session, Context context, @Nullable String ticketId) {
        // Only wraps createIntent; callers that need the Intent itself, for example to add flags,
        // can call createIntent directly.
        context.startActivity(createIntent(session, context, ticketId));
    }

    public static Intent createIntent(TalrovoSDK session, Context context,
            @Nullable String ticketId) {
        // The bundle holds the base session arguments, the possibly null ticket id, and a flag
        // that makes the info tab active at first.
        Bundle args = TicketInfoFragment.createArguments(session, ticketId);
        Intent intent = new Intent(context, TicketInfoActivity.class);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle args) {
        TicketInfoFragment fragment = TicketInfoFragment.newInstance(args);
        // Without this registration, forwardTitle in the fragment sees a null listener and drops
        // every title.
        fragment.setListener(this);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super, so the custom exit animation replaces the default one for the
        // finish that back triggers.
        this.overridePendingTransition(R.anim.animate_sub_navigation_static, R.anim.animate_sub_navigation_enter_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button stays hidden; the fragment's close menu item leads to the same
        // onBackPressed path.
        hideBackButton();
    }

    @Override
    protected String getBackgroundColorHex() {
        return getUiConfiguration().getColors().getBackgroundColor();
    }

    @Override
    protected String getTitleColorHex() {
        return getUiConfiguration().getColors().getTitleColor();
    }

    @Override
    public void onTitleChanged(String newTitle) {
        setActionBarTitle(newTitle);
    }
}
