package com.belsavik.talrovo.sdk.ui.base.mvp;

import android.os.Bundle;

import com.belsavik.talrovo.sdk.ui.base.presenter.BasePresenter;

/**
 * Fragment class that utilizes Presenters to control the View logic of the class.
 */
public abstract class PresenterFragment<F extends PresenterFragment<?, ?>, P extends BasePresenter<F>> extends BaseFragment {

    private final Class<? extends BasePresenter.Factory<F, P>> presenterClass;
    /**
     * Assigned only in onCreate, so the other overrides throw NullPointerException if they run before it.
     */
    protected P presenter;

    /**
     * @param presenterClass the factory class of the presenter for this view
     */
    protected PresenterFragment(Class<? extends BasePresenter.Factory<F, P>> presenterClass) {
        this.presenterClass = presenterClass;
    }

    public final Class<? extends BasePresenter.Factory<F, P>> getPresenterClass() {
        return presenterClass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created for this fragment after super.onCreate, then given the same saved state.
        presenter = getComponent().getPresenterProvider().createPresenter(this);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // Each override calls super before forwarding to the presenter.
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        presenter.onRestoreInstanceState(savedInstanceState);
    }
}
