/*
 * Runs fragment transactions on the owning activity's support fragment manager. The showFragment
 * overloads fill in defaults (no back stack and zero animation ids) and all end in transact.
 * transact adds the fragment tagged with its class name, optionally pushes it on the back stack
 * under that name, and commits.
 */
package com.belsavik.talrovo.sdk.ui.base.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Class to handle Fragment transitions within an Activity
 */
class FragmentTransactor {

    private final BaseActivity activity;

    FragmentTransactor(BaseActivity activity) {
        this.activity = activity;
    }

    FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    void showFragment(int container, Fragment fragment) {
        showFragment(container, fragment, false);
    }

    void showFragment(int container, Fragment fragment, boolean backstack) {
        showFragment(container, fragment, backstack, 0, 0, 0, 0);
    }

    void showFragment(int container, Fragment fragment, boolean backstack, int enterAnim,
            int exitAnim, int popEnterAnim, int popExitAnim) {
        transact(container, fragment, backstack, enterAnim, exitAnim, popEnterAnim, popExitAnim, false);
    }

    private void transact(int container, Fragment fragment, boolean backstack, int enterAnim,
            int exitAnim, int popEnterAnim, int popExitAnim, boolean replace) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Zero means no animation, so custom animations are set only when at least one id is
        // non-zero.
        if (enterAnim != 0 || exitAnim != 0 || popEnterAnim != 0 || popExitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }
        // The only call to transact passes false, so fragments are always added on top of whatever
        // the container already holds.
        if (replace) {
            transaction.replace(container, fragment, fragment.getClass().getName());
        } else {
            transaction.add(container, fragment, fragment.getClass().getName());
        }
        if (backstack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        // This commits even after the activity has saved its state, in which case the transaction
        // may not be restored.
        transaction.commitAllowingStateLoss();
    }
}
