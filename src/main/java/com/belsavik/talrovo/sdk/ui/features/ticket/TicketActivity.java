package com.belsavik.talrovo.sdk.ui.features.ticket;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belsavik.talrovo.sdk.ui.base.activities.BaseContainerActivity;

/**
 * Activity for displaying Ticket's.
 */
public class TicketActivity extends BaseContainerActivity implements TitleListener {

    /**
     * Registers this activity as the fragment's title listener, so title changes reach
     * onTitleChanged.
     */
    @Override
    protected Fragment createFragment(final Bundle args) {
        TicketFragment mTicketFragment = TicketFragment.newInstance(args);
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
        return getUiConfiguration().getTicketConfiguration().getColours().getBackgroundColorHex();
    }

    @Override
    protected String getTitleColorHex() {
        return getUiConfiguration().getTicketConfiguration().getColours().getTitleColorHex();
    }

    /**
     * Any title the fragment reports replaces the action bar title, for as long as this activity
     * is shown.
     */
    @Override
    public void onTitleChanged(final String title) {
        setActionBarTitle(title);
    }
}
