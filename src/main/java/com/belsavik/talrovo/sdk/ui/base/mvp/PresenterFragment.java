package com.belsavik.talrovo.sdk.ui.base.mvp;

import android.os.Bundle;

import com.belsavik.talrovo.sdk.ui.base.presenter.BasePresenter;

/**
 * Fragment class that utilizes Presenters to control the View logic of the class.
 */
public abstract class PresenterFragment<F extends PresenterFragment<?, ?>, P extends BasePresenter<F>> extends BaseFragment {

    private final Class<? extends BasePresenter.Factory<F, P>> presenterClass;
    /**
     * Assigned only in b, so the other overrides throw NullPointerException if they run before it.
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
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Created for this fragment after super.b, then given the same saved state.
        presenter = getComponent().getPresenterProvider().create(this);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);

        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void Q() {
        // Each override calls super before forwarding to the presenter.
        super.Q();
        presenter.onStart();
    }

    @Override
    public void R() {
        super.R();
        presenter.onStop();
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        presenter.onRestoreInstanceState(savedInstanceState);
    }
}
