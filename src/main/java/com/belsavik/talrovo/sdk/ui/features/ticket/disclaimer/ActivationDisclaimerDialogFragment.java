package com.belsavik.talrovo.sdk.ui.features.ticket.disclaimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.ui.base.mvp.BaseFragment;

/**
 * Asks to confirm an activation that comes with a disclaimer. Confirming reports RESULT_OK to the
 * target fragment under its request code; dismissing reports nothing.
 */
public class ActivationDisclaimerDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_BUTTON = "KEY_BUTTON";

    public static ActivationDisclaimerDialogFragment newInstance(final TalrovoSDK session, final String title,
                                                                 final String message, final String button) {
        final Bundle arguments = BaseFragment.createBaseArguments(session);
        arguments.putString(KEY_TITLE, title);
        arguments.putString(KEY_MESSAGE, message);
        arguments.putString(KEY_BUTTON, button);
        final ActivationDisclaimerDialogFragment fragment = new ActivationDisclaimerDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle arguments = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(arguments.getString(KEY_TITLE))
                .setMessage(arguments.getString(KEY_MESSAGE))
                .setPositiveButton(arguments.getString(KEY_BUTTON), (dialog, which) -> {
                    final Fragment target = getTargetFragment();
                    if (target != null) {
                        target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                    }
                })
                .create();
    }
}
