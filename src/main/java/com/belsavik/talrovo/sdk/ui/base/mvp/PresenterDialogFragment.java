package com.belsavik.talrovo.sdk.ui.base.mvp;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.ui.PresenterFactory;
import com.belsavik.talrovo.sdk.ui.base.presenter.ComponentHolder;

/**
 * Dialog fragment whose presenter (a ComponentHolder) comes from the factory bound in its SDK.
 * Its arguments start from BaseFragment.createBaseArguments, like those of the other fragments.
 */
public abstract class PresenterDialogFragment<F extends PresenterDialogFragment<?, ?>, P extends ComponentHolder<F>> extends DialogFragment {

    private final Class<? extends ComponentHolder.Factory<F, P>> presenterClass;

    protected P presenter;

    protected PresenterDialogFragment(final Class<? extends ComponentHolder.Factory<F, P>> presenterClass) {
        this.presenterClass = presenterClass;
    }

    public final Class<? extends ComponentHolder.Factory<F, P>> getPresenterClass() {
        return presenterClass;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PresenterFactory(getTalrovoSDK().getServiceLocator()).createPresenter(this);
    }

    public TalrovoSDK getTalrovoSDK() {
        return BaseFragment.findTalrovoSDK(getArguments());
    }
}
