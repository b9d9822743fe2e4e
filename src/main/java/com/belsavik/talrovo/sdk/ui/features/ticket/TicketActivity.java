/*
 * Hosts the ticket screen. launch and createIntent pack the SDK session's base arguments and the
 * ticket id into the intent extras. createFragment builds a TicketFragment from the bundle it
 * receives and registers this activity as its title listener, so titles the fragment reports
 * appear in the action bar. Background and title colours are read from the UI configuration.
 */
package com.belsavik.talrovo.sdk.ui.features.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.ui.base.activities.BaseContainerActivity;
import com.belsavik.talrovo.sdk.ui.base.mvp.BaseFragment;

/**
 * Activity for displaying Ticket's.
 */
public class TicketActivity extends BaseContainerActivity implements TitleListener {

    /**
     * Opens the screen for the ticket of the SDK.
     */
    public static void launch(final TalrovoSDK session, final Context context, final String ticketId) {
        context.startActivity(createIntent(session, context, ticketId));
    }

    /**
     * The extras hold the base SDK arguments with the ticket id added by TicketPresenter, so the
     * fragment side expects both.
     */
    public static Intent createIntent(final TalrovoSDK session, final Context context, final String ticketId) {
        return new Intent(context, TicketActivity.class)
                .putExtras(TicketPresenter.addArguments(BaseFragment.createBaseArguments(session), ticketId));
    }

    @Override
    protected Fragment createFragment(final Bundle args) {
        TicketFragment mTicketFragment = TicketFragment.newInstance(args);
        // Without this registration, the fragment's title updates never reach onTitleChanged and
        // the action bar keeps its default title.
        mTicketFragment.setTicketFaceListener((TitleListener) this);
        return mTicketFragment;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton();
    }

    @Override
    protected String getBackgroundColorHex() {
        // Both colours are hex strings from the UI configuration; the base class uses them to
        // theme the screen.
        return getUiConfiguration().getColors().getBackgroundColor();
    }

    @Override
    protected String getTitleColorHex() {
        return getUiConfiguration().getColors().getTitleColor();
    }

    @Override
    public void onTitleChanged(final String title) {
        setActionBarTitle(title);
    }
}
