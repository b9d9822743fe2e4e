/*
 * Hosts one fragment in a container under a toolbar, with subclasses supplying the toolbar colors
 * as hex strings and the fragment to show. onCreate inflates the layout, installs and colors the
 * toolbar, then either reattaches the fragment saved under the "CURRENT_FRAGMENT" key or creates a
 * new one. onSaveInstanceState writes the current fragment back under that same key, so the next
 * onCreate can find it. The back button and title helpers only act when a support action bar is
 * present.
 */
package com.belsavik.talrovo.sdk.ui.base.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.ui.style.ToolbarIconTinter;

/**
 * Activities that just use a toolbar and a container layout (to maintain and display
 * nested Fragments) should extend this class.
 *
 */
public abstract class BaseContainerActivity extends BaseActivity {

    private Fragment currentFragment;

    protected abstract String getBackgroundColorHex();
    protected abstract String getTitleColorHex();
    protected abstract Fragment createFragment(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        styleToolbar(toolbar);
        // currentFragment is private and set only by restoreFragment and addFragment, so this
        // check keeps onCreate from creating a second fragment.
        if (currentFragment == null) {
            restoreFragment(savedInstanceState);
        }
    }

    protected void showBackButton() {
        ActionBar actionBar = getSupportActionBar();
        Drawable backButton = ResourcesCompat.getDrawable(
                this.getResources(),
                R.drawable.com_belsavik_talrovo_sdk_icon_back_white,
                null);
        if (actionBar != null && backButton != null) {
            // The back icon is tinted with the same color as the toolbar title, so the icon and
            // the title share one color.
            new ToolbarIconTinter().tint(backButton, getToolbarTitleColor());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(backButton);
        }
    }

    protected void hideBackButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    private void styleToolbar(Toolbar toolbar) {
        toolbar.setTitleTextColor(getToolbarTitleColor());
        toolbar.setBackgroundColor(getBackgroundColor());
    }

    private void restoreFragment(Bundle savedInstanceState) {
        Fragment fragment = null;
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().getFragment(savedInstanceState, "CURRENT_FRAGMENT");
        }

        // With no saved fragment a new one is made. When there is saved state but nothing under
        // the key, createFragment gets that saved state rather than the intent extras.
        if (fragment == null) {
            addFragment(savedInstanceState);
        } else {
            currentFragment = fragment;
        }
    }

    private void addFragment(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        currentFragment = createFragment(bundle);
        showFragment(R.id.activity_container, currentFragment);
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (currentFragment != null) {
            getSupportFragmentManager().putFragment(
                    outState,
                    "CURRENT_FRAGMENT",
                    currentFragment);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so subclasses
     * must return a valid color such as "#RRGGBB".
     */
    private int getBackgroundColor() {
        return Color.parseColor(getBackgroundColorHex());
    }

    private int getToolbarTitleColor() {
        return Color.parseColor(getTitleColorHex());
    }
}
