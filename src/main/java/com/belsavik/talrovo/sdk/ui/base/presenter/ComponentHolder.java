/*
 * Holds one dialog fragment, set at construction and read through getComponent; the nested Factory
 * creates a holder for a given dialog fragment.
 */
package com.belsavik.talrovo.sdk.ui.base.presenter;

import com.belsavik.talrovo.sdk.ui.base.mvp.PresenterDialogFragment;

public class ComponentHolder<F extends PresenterDialogFragment> {

    private final F component;

    protected ComponentHolder(F component) {
        this.component = component;
    }

    public F getComponent() {
        return component;
    }

    public abstract static class Factory<F extends PresenterDialogFragment<?, ?>, P extends ComponentHolder<F>> {

        public abstract P create(F fragment);
    }
}
