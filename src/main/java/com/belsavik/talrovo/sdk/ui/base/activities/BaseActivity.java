package com.belsavik.talrovo.sdk.ui.base.activities;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the SDK's activities: shows fragments in a container, and Up closes the screen the way
 * Back does.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final FragmentTransactor fragmentTransactor = new FragmentTransactor(this);

    protected void showFragment(final int container, final Fragment fragment) {
        fragmentTransactor.showFragment(container, fragment);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
