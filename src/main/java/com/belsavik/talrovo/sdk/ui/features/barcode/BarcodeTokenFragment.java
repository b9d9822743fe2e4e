/*
 * Fragment that shows the account barcode inside a child BarcodeFragment and keeps it current.
 * onCreate gets a BarcodePresenter from the SDK's service locator; if that fails, the presenter
 * stays null and every later step that needs it is skipped. With a presenter, onViewCreated adds
 * the child once, loads the barcode generator on the job executor and subscribes to four SDK
 * events that each reload it. A PeriodicRunner redraws the barcode from the stored generator
 * between onStart and onStop. onDestroyView disposes the subscriptions and cancels the load
 * callback.
 */
package com.belsavik.talrovo.sdk.ui.features.barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.events.ConfigEvent;
import com.belsavik.talrovo.sdk.events.EventSubscriber;
import com.belsavik.talrovo.sdk.events.ProfileEvent;
import com.belsavik.talrovo.sdk.events.ProfileResponseEvent;
import com.belsavik.talrovo.sdk.events.Subscription;
import com.belsavik.talrovo.sdk.events.VerifierEvent;
import com.belsavik.talrovo.sdk.threading.ExecutionThread;
import com.belsavik.talrovo.sdk.exception.SdkInvalidArgumentException;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobListener;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.ui.base.mvp.BaseFragment;
import com.belsavik.talrovo.sdk.ui.features.barcodeview.BarcodeFragment;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.PeriodicRunner;

import java.util.HashMap;

public final class BarcodeTokenFragment extends BaseFragment {

    /**
     * Static holder for newInstance, the factory that attaches the SDK arguments.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Stays null when the locator lookup in onCreate throws; onViewCreated, onStart and
     * onDestroyView check it before use.
     */
    private BarcodePresenter presenter;
    /**
     * The four subscriptions are assigned only in onViewCreated when a presenter exists, and are
     * disposed together in onDestroyView.
     */
    private Subscription barcodeUpdateEventSubscription;
    private Subscription logoutEventSubscription;
    private Subscription blockedEventSubscription;
    private Subscription sessionExpiredEventSubscription;
    /**
     * Only ever cleared, through clearCachedViews in onDestroyView.
     */
    private HashMap cachedViews;
    /**
     * Started in onStart only when a presenter exists, and stopped in onStop. Each run redraws the barcode
     * from the current generator.
     */
    private final PeriodicRunner debouncer = new PeriodicRunner((Runnable) new Runnable() {
        @Override
        public final void run() {
            // Redraws only; it does not reload the generator.
            BarcodeTokenFragment.onBarcodeRefresh(BarcodeTokenFragment.this);
        }
    }, 2000L);
    /**
     * One shared instance: it is passed to submit and later to cancel in onDestroyView(). It redraws after
     * every load, whatever the result.
     */
    private final JobListener<Void> jobCallback = (JobListener) (new JobListener<Void>() {
        @Override
        public final void onJobExecuted(JobResult<Void> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            BarcodeTokenFragment.onBarcodeRefresh(BarcodeTokenFragment.this);
        }
    });

    /**
     * Runs before onViewCreated, so whether a presenter exists is settled before any view setup.
     */
    @Override
    public void onCreate(Bundle bundle) {
        try {
            // super.onCreate and getTalrovoSDK are inside the try too, so an
            // SdkInvalidArgumentException from either also leaves the presenter null.
            super.onCreate(bundle);
            TalrovoSDK talrovoSDK = getTalrovoSDK();
            Intrinsics.checkExpressionValueIsNotNull(talrovoSDK, "talrovoSDK");
            BarcodePresenter.Factory factory = talrovoSDK.getServiceLocator().get(BarcodePresenter.Factory.class);
            presenter = factory.create();
        } catch (SdkInvalidArgumentException e) {
            // The presenter stays null and the fragment skips its barcode setup.
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_barcode_token, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Only continue when the presenter could be created.
        if (this.presenter != null) {
            // After recreation the child fragment manager restores the previous BarcodeFragment
            // into this container, so this check stops a second one being added.
            if (findBarcodeFragment() == null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                int containerId = R.id.barcodeFragmentContainer;
                BarcodeFragment.Companion barcodeFragmentCompanion = BarcodeFragment.Companion;
                TalrovoSDK sdk = getTalrovoSDK();
                Intrinsics.checkExpressionValueIsNotNull(sdk, "talrovoSDK");
                // commit is asynchronous, so until the transaction runs findBarcodeFragment can
                // return null and redraws in that window draw nothing.
                transaction.add(containerId, (Fragment) barcodeFragmentCompanion.newInstance(sdk)).commit();
            }

            // The first load starts right away; its result reaches jobCallback, which redraws the
            // child.
            this.updateBarcodeGenerator();
            TalrovoSDK barcodeUpdateSdk = this.getTalrovoSDK();
            Intrinsics.checkExpressionValueIsNotNull(barcodeUpdateSdk, "talrovoSDK");
            // Each of the four events triggers a full generator reload. All four subscriptions are
            // disposed in onDestroyView().
            Subscription barcodeUpdateSubscription = barcodeUpdateSdk.getNotificationCenter().subscribe(VerifierEvent.class, (EventSubscriber) (new EventSubscriber<VerifierEvent>() {
                @Override
                public final void onEvent(VerifierEvent event) {
                    BarcodeTokenFragment.onBarcodeUpdate(BarcodeTokenFragment.this);
                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(barcodeUpdateSubscription, "talrovoSDK.notification…pdateBarcodeGenerator() }");
            this.barcodeUpdateEventSubscription = barcodeUpdateSubscription;
            TalrovoSDK logoutSdk = this.getTalrovoSDK();
            Intrinsics.checkExpressionValueIsNotNull(logoutSdk, "talrovoSDK");
            Subscription logoutSubscription = logoutSdk.getNotificationCenter().subscribe(ProfileResponseEvent.class, (EventSubscriber) (new EventSubscriber<ProfileResponseEvent>() {
                @Override
                public final void onEvent(ProfileResponseEvent event) {
                    BarcodeTokenFragment.onBarcodeUpdate(BarcodeTokenFragment.this);
                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(logoutSubscription, "talrovoSDK.notification…pdateBarcodeGenerator() }");
            this.logoutEventSubscription = logoutSubscription;
            TalrovoSDK blockedSdk = this.getTalrovoSDK();
            Intrinsics.checkExpressionValueIsNotNull(blockedSdk, "talrovoSDK");
            Subscription blockedSubscription = blockedSdk.getNotificationCenter().subscribe(ConfigEvent.class, (EventSubscriber) (new EventSubscriber<ConfigEvent>() {
                @Override
                public final void onEvent(ConfigEvent event) {
                    BarcodeTokenFragment.onBarcodeUpdate(BarcodeTokenFragment.this);
                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(blockedSubscription, "talrovoSDK.notification…pdateBarcodeGenerator() }");
            this.blockedEventSubscription = blockedSubscription;
            TalrovoSDK sessionExpiredSdk = this.getTalrovoSDK();
            Intrinsics.checkExpressionValueIsNotNull(sessionExpiredSdk, "talrovoSDK");
            Subscription sessionExpiredSubscription = sessionExpiredSdk.getNotificationCenter().subscribe(ProfileEvent.class, (EventSubscriber) (new EventSubscriber<ProfileEvent>() {
                @Override
                public final void onEvent(ProfileEvent event) {
                    BarcodeTokenFragment.onBarcodeUpdate(BarcodeTokenFragment.this);
                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(sessionExpiredSubscription, "talrovoSDK.notification…pdateBarcodeGenerator() }");
            this.sessionExpiredEventSubscription = sessionExpiredSubscription;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // With no presenter there is nothing to redraw, so the runner is never started. onStop still
        // calls stop unconditionally.
        if (this.presenter != null) {
            this.debouncer.start();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here keeps the runner from redrawing while the fragment is stopped.
        this.debouncer.stop();
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView runs first; the presenter field survives for a later onCreateView.
        super.onDestroyView();
        // Subscriptions and the job callback exist only when a presenter was created, so teardown
        // is skipped otherwise.
        if (this.presenter != null) {
            Subscription subscription = this.barcodeUpdateEventSubscription;
            if (subscription == null) {
                Intrinsics.throwUninitializedPropertyAccessException("barcodeUpdateEventSubscription");
            }

            subscription.dispose();
            subscription = this.logoutEventSubscription;
            if (subscription == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logoutEventSubscription");
            }

            subscription.dispose();
            subscription = this.blockedEventSubscription;
            if (subscription == null) {
                Intrinsics.throwUninitializedPropertyAccessException("blockedEventSubscription");
            }

            subscription.dispose();
            subscription = this.sessionExpiredEventSubscription;
            if (subscription == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sessionExpiredEventSubscription");
            }

            subscription.dispose();
            BarcodePresenter currentPresenter = this.presenter;
            if (currentPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }

            // Cancels by the same jobCallback instance that updateBarcodeGenerator passed to
            // scheduleOn.
            currentPresenter.getJobExecutor().cancel(this.jobCallback);
        }

        // Runs whether or not a presenter exists.
        this.clearCachedViews();
    }

    private final BarcodeFragment findBarcodeFragment() {
        // Null when nothing has been committed to the container yet.
        return (BarcodeFragment) this.getChildFragmentManager().findFragmentById(R.id.barcodeFragmentContainer);
    }

    private final void refreshBarcodeFragment() {
        // With no child yet, this tick draws nothing; the next runner tick or load callback tries
        // again.
        BarcodeFragment barcodeFragment = this.findBarcodeFragment();
        if (barcodeFragment != null) {
            BarcodePresenter currentPresenter = this.presenter;
            if (currentPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }

            // The payload may be null. The barcode type takes its default.
            barcodeFragment.showBarcodePayload(currentPresenter.getBarcodePayload());
        }

    }

    /**
     * Every reload, the first one or one triggered by an event, goes through here and shares the
     * single jobCallback.
     */
    private final void updateBarcodeGenerator() {
        BarcodePresenter currentPresenter = this.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        // The job is scheduled with ExecutionThread.MAIN_THREAD, and jobCallback redraws once the
        // load returns.
        currentPresenter.getJobExecutor().scheduleOn((Job) (new Job<Void>() {
            @Override
            public final JobResult<Void> execute() {
                // The presenter is read again when the job executes, through getPresenter.
                return BarcodeTokenFragment.getPresenter(BarcodeTokenFragment.this).loadAccountBarcodeGenerator();
            }
        }), ExecutionThread.MAIN_THREAD, this.jobCallback);
    }

    /**
     * Static bridge called from the anonymous listeners; this one reloads the generator.
     */
    public static final void onBarcodeUpdate(BarcodeTokenFragment fragment) {
        fragment.updateBarcodeGenerator();
    }

    /**
     * Redraws from the generator already stored, without reloading.
     */
    public static final void onBarcodeRefresh(BarcodeTokenFragment fragment) {
        fragment.refreshBarcodeFragment();
    }

    /**
     * Throws if presenter is null; it is only reached from jobs scheduled after a presenter was
     * created.
     */
    public static final BarcodePresenter getPresenter(BarcodeTokenFragment fragment) {
        BarcodePresenter currentPresenter = fragment.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return currentPresenter;
    }

    /**
     * Empties the view cache but keeps the map; a null map is skipped.
     */
    public void clearCachedViews() {
        HashMap cachedViews = this.cachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Used by the static Companion field; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The account barcode screen of the SDK.
         */
        public final BarcodeTokenFragment newInstance(TalrovoSDK talrovoSDK) {
            // The SDK goes into the fragment arguments through BaseFragment.createBaseArguments; a
            // fragment built without this method has no arguments set.
            BarcodeTokenFragment fragment = new BarcodeTokenFragment();
            fragment.setArguments(BaseFragment.createBaseArguments(talrovoSDK));
            return fragment;
        }
    }
}
