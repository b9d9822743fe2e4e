/*
 * Creates presenters for fragments and dialog fragments. Each one looks up the unnamed binding in
 * the ServiceLocator under the class returned by the fragment's getPresenterClass(), then calls
 * create on it with the fragment cast to its own type. The same locator also serves other unnamed
 * bindings by class, such as presenter factories and the ActivityTracker. Every lookup goes
 * through ServiceLocator.get, so a missing binding surfaces as SdkInvalidArgumentException at call
 * time rather than as a null.
 */
package com.belsavik.talrovo.sdk.ui;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.ui.base.ActivityTracker;
import com.belsavik.talrovo.sdk.ui.base.Marker;
import com.belsavik.talrovo.sdk.ui.base.mvp.PresenterDialogFragment;
import com.belsavik.talrovo.sdk.ui.base.mvp.PresenterFragment;
import com.belsavik.talrovo.sdk.ui.base.presenter.BasePresenter;
import com.belsavik.talrovo.sdk.ui.base.presenter.ComponentHolder;

public final class PresenterFactory {

    private final ServiceLocator serviceLocator;

    private final AsyncBackedStore reporter;

    public PresenterFactory(final ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
        // Resolved eagerly, so construction throws SdkInvalidArgumentException when no unnamed
        // AsyncBackedStore binding exists.
        this.reporter = serviceLocator.get(AsyncBackedStore.class);
    }

    public final <F extends PresenterFragment<?, ?>, P extends BasePresenter<F>> P createPresenter(final PresenterFragment<F, P> presentedFragment) {
        // Looks up the unnamed binding for the fragment's presenter class and hands it the
        // fragment.
        return this.serviceLocator.get(presentedFragment.getPresenterClass()).create((F)presentedFragment);
    }

    /**
     * Does the same lookup and create as the fragment overload, except the presenter type is
     * bounded by ComponentHolder instead of BasePresenter.
     */
    public final <F extends PresenterDialogFragment<?, ?>, P extends ComponentHolder<F>> P createPresenter(final PresenterDialogFragment<F, P> presentedDialogFragment) {
        return this.serviceLocator.get(presentedDialogFragment.getPresenterClass()).create((F)presentedDialogFragment);
    }

    public final <P extends Marker> P getPresenterFactory(final Class<P> presenterFactoryClass) {
        // Throws SdkInvalidArgumentException when presenterFactoryClass has no unnamed binding.
        final P get = this.serviceLocator.get(presenterFactoryClass);
        return get;
    }

    /**
     * Returns the unnamed ActivityTracker binding, fetched anew from the locator on each call.
     */
    public final ActivityTracker getScreenPreventer() {
        final ActivityTracker value = this.serviceLocator.get(ActivityTracker.class);
        return value;
    }

}
