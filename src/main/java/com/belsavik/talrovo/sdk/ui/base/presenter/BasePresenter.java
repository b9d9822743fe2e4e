/*
 * Base for presenters that keep a reference to the fragment they serve and get its lifecycle
 * callbacks; a nested Factory builds a presenter for a given fragment.
 */
package com.belsavik.talrovo.sdk.ui.base.presenter;

import android.os.Bundle;

import com.belsavik.talrovo.sdk.ui.base.mvp.PresenterFragment;

/**
 * Base presenter bound to a fragment; its lifecycle hooks do nothing by default.
 */
public abstract class BasePresenter<F extends PresenterFragment> {

    protected final F component;

    protected BasePresenter(F component) {
        this.component = component;
    }

    public void onStart() {
    }

    public void onCreate(Bundle bundle) {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle bundle) {
    }

    public void onRestoreInstanceState(Bundle bundle) {
    }

    /**
     * Subclasses build one presenter for each fragment passed in.
     */
    public abstract static class Factory<F extends PresenterFragment<?, ?>, P extends BasePresenter<F>> {

        public abstract P create(F fragment);
    }
}
