package com.belsavik.talrovo.sdk.ui.base.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.exception.SdkInvalidArgumentException;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.ui.PresenterFactory;

/**
 * Base of the SDK's fragments. A fragment finds its SDK through the handle in its arguments, so
 * the arguments must start from createBaseArguments.
 */
public abstract class BaseFragment extends Fragment {

    private static final String TALROVO_SDK_HANDLE_KEY = "TALROVO_SDK_HANDLE_KEY";

    /**
     * Arguments carrying the SDK's handle; screens add their own keys to them.
     */
    public static Bundle createBaseArguments(final TalrovoSDK talrovoSDK) {
        final Bundle arguments = new Bundle();
        arguments.putString(TALROVO_SDK_HANDLE_KEY, talrovoSDK.getHandle());
        return arguments;
    }

    /**
     * @throws SdkInvalidArgumentException when the arguments name no live SDK instance (no
     *                                     arguments, or a handle from before the process restarted)
     */
    public static TalrovoSDK findTalrovoSDK(final Bundle arguments) {
        final TalrovoSDK talrovoSDK = arguments == null ? null
                : TalrovoSDK.forHandle(arguments.getString(TALROVO_SDK_HANDLE_KEY));
        if (talrovoSDK == null) {
            throw new SdkInvalidArgumentException("No SDK instance for this screen");
        }
        return talrovoSDK;
    }

    public TalrovoSDK getTalrovoSDK() {
        return findTalrovoSDK(getArguments());
    }

    public Component getComponent() {
        return new Component(getTalrovoSDK().getServiceLocator());
    }

    /**
     * Looks up a view of this fragment's layout; only valid while the fragment has its view.
     */
    public View findViewById(final int id) {
        return requireView().findViewById(id);
    }

    /**
     * What the fragment takes from its SDK: the presenters of the factories bound in its locator.
     */
    public static final class Component {

        private final ServiceLocator serviceLocator;

        Component(final ServiceLocator serviceLocator) {
            this.serviceLocator = serviceLocator;
        }

        public PresenterFactory getPresenterProvider() {
            return new PresenterFactory(serviceLocator);
        }
    }
}
