package com.belsavik.talrovo.sdk.ui.base.activities;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belsavik.talrovo.sdk.ui.base.mvp.BaseFragment;
import com.belsavik.talrovo.sdk.ui.core.FeatureDependencies;

/**
 * Base of the SDK's activities: shows fragments in a container, and Up closes the screen the way
 * Back does. Its intent extras start from BaseFragment.createBaseArguments, so the screen finds its
 * SDK through them.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final FragmentTransactor fragmentTransactor = new FragmentTransactor(this);

    protected void showFragment(final int container, final Fragment fragment) {
        fragmentTransactor.showFragment(container, fragment);
    }

    /**
     * The colours, text styles and ticket actions of the SDK that opened this screen.
     */
    protected FeatureDependencies getUiConfiguration() {
        return BaseFragment.findTalrovoSDK(getIntent().getExtras()).getFeatureDependencies();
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
