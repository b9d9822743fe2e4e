/*
 * A ticket screen that swaps child fragments in one container, showing activation, ticket content,
 * ticket details or a numbered state screen. onCreate reads the ticket id and screen configuration
 * from the arguments written by Companion.newInstance. It then builds a presenter through the
 * SDK's service locator and an activity-scoped view model keyed by the ticket id. Ticket work runs
 * as jobs on the presenter's job executor, and their results come back through two listener
 * fields. Those listeners either push the loaded SdkContext into the view model or choose a state
 * screen. Event subscriptions made in onResume are disposed in onPause, which also cancels both
 * listeners, and onResume, onPause and onViewCreated do no ticket work while the presenter is
 * null.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.exception.SdkInvalidArgumentException;
import com.belsavik.talrovo.sdk.exception.SdkInvalidStateException;
import com.belsavik.talrovo.sdk.model.DisplayTheme;
import com.belsavik.talrovo.sdk.model.SdkContext;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobListener;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.events.ConfigEvent;
import com.belsavik.talrovo.sdk.events.EventBus;
import com.belsavik.talrovo.sdk.events.EventBusProvider;
import com.belsavik.talrovo.sdk.events.EventSubscriber;
import com.belsavik.talrovo.sdk.events.MarkerEvent;
import com.belsavik.talrovo.sdk.events.ProfileEvent;
import com.belsavik.talrovo.sdk.events.ProfileResponseEvent;
import com.belsavik.talrovo.sdk.events.StorageEvent;
import com.belsavik.talrovo.sdk.events.Subscription;
import com.belsavik.talrovo.sdk.events.TicketResponseEvent;
import com.belsavik.talrovo.sdk.threading.ExecutionThread;
import com.belsavik.talrovo.sdk.ui.base.mvp.BaseFragment;
import com.belsavik.talrovo.sdk.ui.features.universalticket.activation.ActivationFragment;
import com.belsavik.talrovo.sdk.ui.features.universalticket.content.TicketContentFragment;
import com.belsavik.talrovo.sdk.ui.features.universalticket.details.TicketDetailsFragment;
import com.belsavik.talrovo.sdk.ui.features.universalticket.state.StateFragment;

import java.util.HashMap;

/**
 * Most ticket logic reads the presenter and throws UninitializedPropertyAccessException when it is
 * null, so those methods may only run after onCreate has assigned it.
 */
public final class UniversalTicketFragment extends BaseFragment {

    /**
     * Single companion instance, built with a null marker, that exposes newInstance.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Stays null when the fallback in onCreate ran before the factory returned. Lifecycle
     * callbacks and showScreen test it directly, while the job methods read it through Kotlin's
     * uninitialized-property check.
     */
    private UniversalTicketPresenter presenter;
    /**
     * Taken from an activity-scoped ViewModelProvider under the ticket id, so fragments for the
     * same ticket in the same activity share one instance.
     */
    private UniversalTicketViewModel viewModel;
    private String ticketId;
    private UniversalTicketScreenConfiguration ticketScreenConfiguration;
    /**
     * Each of these six fields holds one subscription assigned in subscribeToEvents, and onPause
     * disposes all six. Their names do not follow the event types; for example,
     * loginEventSubscription holds the TicketResponseEvent subscription.
     */
    private Subscription ticketFaceBundleUpdatedEventSubscription;
    private Subscription loginEventSubscription;
    private Subscription logoutEventSubscription;
    private Subscription deviceBlockedEventSubscription;
    private Subscription sessionExpiredEventSubscription;
    private Subscription walletSyncEventSubscription;
    /**
     * Map from view id to View, created on first use in findCachedView and emptied in
     * onDestroyView.
     */
    private HashMap viewsById;

    /**
     * Kept as a field so the same listener instance is passed both to scheduleOn in activateTicket
     * and to cancel in registerCallbacks.
     */
    private final JobListener<Void> ticketActivationCallback = (JobListener) new JobListener<Void>() {
        @Override
        public final void onJobExecuted(JobResult<Void> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            UniversalTicketFragment.forwardActivationResult(UniversalTicketFragment.this, it);
        }
    };
    /**
     * Same pattern as the activation listener, paired with loadTicketState. Its results go to
     * onTicketStateResult.
     */
    private final JobListener<SdkContext> ticketStateCallback = (JobListener) new JobListener<SdkContext>() {
        @Override
        public final void onJobExecuted(JobResult<SdkContext> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            UniversalTicketFragment.forwardTicketStateResult(UniversalTicketFragment.this, it);
        }
    };

    /**
     * Static accessor used by the Job bodies, which read the presenter only when the job executes
     * rather than when it is scheduled.
     */
    public static final UniversalTicketPresenter getPresenter(UniversalTicketFragment fragment) {
        UniversalTicketPresenter currentPresenter = fragment.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        return currentPresenter;
    }

    /**
     * Bridges the listener field to the private onActivationResult.
     */
    public static final void forwardActivationResult(UniversalTicketFragment fragment, JobResult result) {
        fragment.onActivationResult(result);
    }

    /**
     * Returns BaseFragment's base bundle, and newInstance then adds the ticket id and
     * configuration to it.
     */
    public static final Bundle buildArguments(TalrovoSDK talrovoSDK) {
        return BaseFragment.createBaseArguments(talrovoSDK);
    }

    /**
     * Bridges the listener field to the private onTicketStateResult.
     */
    public static final void forwardTicketStateResult(UniversalTicketFragment fragment, JobResult result) {
        fragment.onTicketStateResult(result);
    }

    /**
     * Returns whatever child currently occupies the container, or null before any replacement has
     * been applied. The transactions here commit asynchronously, so a call right after a replace
     * may still see the previous child.
     */
    private final Fragment getTicketFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        return fragmentManager.findFragmentById(R.id.ticketFragmentContainer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The outer catch passes every throwable on unchanged through rethrow. Only
        // SdkInvalidArgumentException is diverted to the fallback path.
        try {
            try {
                super.onCreate(savedInstanceState);
                Bundle arguments = getArguments();
                // A missing bundle, ticket id or configuration each stop creation with
                // SdkInvalidStateException.
                if (arguments == null) {
                    throw (Throwable) new SdkInvalidStateException("Cannot load ticket screen with null bundle.");
                }
                Intrinsics.checkExpressionValueIsNotNull(arguments, "arguments\n              …creen with null bundle.\")");
                // These keys must match the ones Companion.newInstance writes.
                String lId = arguments.getString("TICKET_ID_KEY");
                if (lId == null) {
                    throw (Throwable) new SdkInvalidStateException("Cannot load ticket screen without ticket id");
                }
                ticketId = lId;
                UniversalTicketScreenConfiguration configuration = (UniversalTicketScreenConfiguration) arguments.getParcelable("TICKET_SCREEN_CONFIGURATION_KEY");
                if (configuration == null) {
                    throw (Throwable) new SdkInvalidStateException("Cannot load ticket screen without ticket screen configuration");
                }
                this.ticketScreenConfiguration = configuration;

                TalrovoSDK talrovoSDK = getTalrovoSDK();
                Intrinsics.checkExpressionValueIsNotNull(talrovoSDK, "talrovoSDK");
                // The presenter factory comes from the SDK's service locator. The presenter is
                // then built from the configuration and the ticket id read above.
                UniversalTicketPresenter.Factory presenterFactory = talrovoSDK.getServiceLocator()
                        .get(UniversalTicketPresenter.Factory.class);
                UniversalTicketScreenConfiguration screenConfiguration = this.ticketScreenConfiguration;
                if (screenConfiguration == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticketScreenConfiguration");
                }
                String id = ticketId;
                if (id == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticketId");
                }
                presenter = presenterFactory.create(screenConfiguration, id);

                UniversalTicketPresenter currentPresenter = presenter;
                if (currentPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }
                // The view model is given the presenter's configuration and title, not the
                // bundle's configuration, and it uses the SDK's notification service as its event
                // source.
                UniversalTicketScreenConfiguration presenterConfiguration = currentPresenter.getTicketScreenConfiguration();
                TalrovoSDK sdk = getTalrovoSDK();
                Intrinsics.checkExpressionValueIsNotNull(sdk, "talrovoSDK");
                EventBusProvider notificationService = sdk.getNotificationService();
                Intrinsics.checkExpressionValueIsNotNull(notificationService, "talrovoSDK.notificationService");
                UniversalTicketPresenter titlePresenter = presenter;
                if (titlePresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }
                String ticketTitle = titlePresenter.getTicketTitle();
                UniversalTicketViewModel.Companion.Factory viewModelFactory =
                        new UniversalTicketViewModel.Companion.Factory(presenterConfiguration, notificationService, ticketTitle);
                // ViewModelProvider.get with a key returns the instance already stored under that
                // key in the activity. The factory, and therefore its configuration, service and
                // title, is used only the first time a ticket id is seen in that activity.
                ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) requireActivity(),
                        (ViewModelProvider.Factory) viewModelFactory);
                String viewModelKey = ticketId;
                if (viewModelKey == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticketId");
                }
                ViewModel model = viewModelProvider.get(viewModelKey, UniversalTicketViewModel.class);
                Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider(requir…:class.java\n            )");
                viewModel = (UniversalTicketViewModel) model;
            } catch (SdkInvalidArgumentException exception) {
                // Without a presenter the view model is still created, backed by a standalone event bus
                Bundle arguments = getArguments();
                if (arguments == null) {
                    throw (Throwable) new SdkInvalidStateException("Cannot load ticket screen with null bundle.");
                }
                Intrinsics.checkExpressionValueIsNotNull(arguments, "arguments\n              …creen with null bundle.\")");
                String lId = arguments.getString("TICKET_ID_KEY");
                if (lId == null) {
                    throw (Throwable) new SdkInvalidStateException("Cannot load ticket screen without ticket id");
                }
                ticketId = lId;
                UniversalTicketScreenConfiguration configuration = (UniversalTicketScreenConfiguration) arguments.getParcelable("TICKET_SCREEN_CONFIGURATION_KEY");
                if (configuration == null) {
                    throw (Throwable) new SdkInvalidStateException("Cannot load ticket screen without ticket screen configuration");
                }
                this.ticketScreenConfiguration = configuration;
                UniversalTicketScreenConfiguration screenConfiguration = this.ticketScreenConfiguration;
                if (screenConfiguration == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticketScreenConfiguration");
                }
                // The fallback view model gets a new EventBus, unconnected to the SDK's
                // notification service, and an empty title. If a view model already exists for
                // this ticket id, get returns that one and this factory is ignored.
                EventBus eventBus = new EventBus();
                EventBusProvider notificationService = new EventBusProvider(eventBus);
                UniversalTicketViewModel.Companion.Factory viewModelFactory =
                        new UniversalTicketViewModel.Companion.Factory(screenConfiguration, notificationService, "");
                ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) requireActivity(),
                        (ViewModelProvider.Factory) viewModelFactory);
                String viewModelKey = ticketId;
                if (viewModelKey == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticketId");
                }
                ViewModel model = viewModelProvider.get(viewModelKey, UniversalTicketViewModel.class);
                Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider(requir…:class.java\n            )");
                this.viewModel = (UniversalTicketViewModel) model;
            }
        } catch (Throwable throwable) {
            // rethrow never returns normally; the throw keyword only ends this path for the
            // compiler.
            throw rethrow(throwable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The layout is inflated with attachToRoot set to false because the fragment manager
        // attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_universal_ticket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Without a presenter, the screen shows state 9 and loads nothing.
        if (presenter == null) {
            showScreen(9);
        } else {
            // Activation is placed only into an empty container, so a child restored by the
            // fragment manager after recreation is kept. The state is reloaded in every case.
            if (getTicketFragment() == null) {
                showActivationScreen();
            }

            loadTicketState();
        }
    }

    /**
     * Subscribed when the screen resumes and disposed when it pauses, so a screen back in front
     * follows the SDK's events again.
     */
    private void subscribeToEvents() {
        // Each call overwrites the six stored subscriptions, so every call must be balanced by the
        // disposal in onPause. MarkerEvent, TicketResponseEvent and StorageEvent reload the ticket
        // state, while the other three events switch to state screens 6, 7 and 8.
        UniversalTicketViewModel currentViewModel = viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        Subscription subscription = currentViewModel.getNotificationService().subscribe(MarkerEvent.class, (EventSubscriber) new EventSubscriber<MarkerEvent>() {
            @Override
            public final void onEvent(MarkerEvent markerEvent) {
                UniversalTicketFragment.this.loadTicketState();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "viewModel.notificationSe…layBundle()\n            }");
        ticketFaceBundleUpdatedEventSubscription = subscription;

        currentViewModel = viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        subscription = currentViewModel.getNotificationService().subscribe(TicketResponseEvent.class, (EventSubscriber) new EventSubscriber<TicketResponseEvent>() {
            @Override
            public final void onEvent(TicketResponseEvent event) {
                UniversalTicketFragment.this.loadTicketState();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "viewModel.notificationSe…layBundle()\n            }");
        loginEventSubscription = subscription;

        currentViewModel = viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        subscription = currentViewModel.getNotificationService().subscribe(ProfileResponseEvent.class, (EventSubscriber) new EventSubscriber<ProfileResponseEvent>() {
            @Override
            public final void onEvent(ProfileResponseEvent event) {
                // Shows a state screen directly, without going through the presenter.
                UniversalTicketFragment.this.showScreen(6);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "viewModel.notificationSe…NT_LOG_OUT)\n            }");
        logoutEventSubscription = subscription;

        currentViewModel = viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        subscription = currentViewModel.getNotificationService().subscribe(ConfigEvent.class, (EventSubscriber) new EventSubscriber<ConfigEvent>() {
            @Override
            public final void onEvent(ConfigEvent event) {
                UniversalTicketFragment.this.showScreen(7);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "viewModel.notificationSe…CE_BLOCKED)\n            }");
        deviceBlockedEventSubscription = subscription;

        currentViewModel = viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        subscription = currentViewModel.getNotificationService().subscribe(ProfileEvent.class, (EventSubscriber) new EventSubscriber<ProfileEvent>() {
            @Override
            public final void onEvent(ProfileEvent event) {
                UniversalTicketFragment.this.showScreen(8);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "viewModel.notificationSe…ON_EXPIRED)\n            }");
        sessionExpiredEventSubscription = subscription;

        currentViewModel = viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        subscription = currentViewModel.getNotificationService().subscribe(StorageEvent.class, (EventSubscriber) new EventSubscriber<StorageEvent>() {
            @Override
            public final void onEvent(StorageEvent event) {
                UniversalTicketFragment.this.loadTicketState();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "viewModel.notificationSe…layBundle()\n            }");
        walletSyncEventSubscription = subscription;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes only when a presenter exists, because three of the handlers call
        // loadTicketState, which requires one.
        if (presenter != null) {
            subscribeToEvents();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The guard matches onResume, so the six fields were set whenever this branch runs after a
        // resume.
        if (presenter != null) {
            Subscription subscription = ticketFaceBundleUpdatedEventSubscription;
            if (subscription == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ticketFaceBundleUpdatedEventSubscription");
            }

            subscription.dispose();
            subscription = loginEventSubscription;
            if (subscription == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginEventSubscription");
            }

            subscription.dispose();
            subscription = logoutEventSubscription;
            if (subscription == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logoutEventSubscription");
            }

            subscription.dispose();
            subscription = deviceBlockedEventSubscription;
            if (subscription == null) {
                Intrinsics.throwUninitializedPropertyAccessException("deviceBlockedEventSubscription");
            }

            subscription.dispose();
            subscription = sessionExpiredEventSubscription;
            if (subscription == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sessionExpiredEventSubscription");
            }

            subscription.dispose();
            subscription = walletSyncEventSubscription;
            if (subscription == null) {
                Intrinsics.throwUninitializedPropertyAccessException("walletSyncEventSubscription");
            }

            subscription.dispose();
            // After disposing the subscriptions, the pending activation and state listeners are
            // cancelled on the executor.
            registerCallbacks();
        }
    }

    public final void activateTicket() {
        UniversalTicketPresenter currentPresenter = presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        // The job calls presenter.activate and is scheduled with ExecutionThread.MAIN_THREAD, and
        // its result reaches onActivationResult through the listener field.
        currentPresenter.getJobExecutor().scheduleOn((Job) new Job<Void>() {
            @Override
            public final JobResult<Void> execute() {
                return UniversalTicketFragment.getPresenter(UniversalTicketFragment.this).activate();
            }
        }, ExecutionThread.MAIN_THREAD, ticketActivationCallback);
    }

    public final void loadTicketState() {
        UniversalTicketPresenter currentPresenter = presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        // Same scheduling as activateTicket. The SdkContext returned by loadState arrives in
        // onTicketStateResult.
        currentPresenter.getJobExecutor().scheduleOn((Job) new Job<SdkContext>() {
            @Override
            public final JobResult<SdkContext> execute() {
                return UniversalTicketFragment.getPresenter(UniversalTicketFragment.this).loadState();
            }
        }, ExecutionThread.MAIN_THREAD, ticketStateCallback);
    }

    public final void showActivationScreen() {
        ActivationFragment.Companion companion = ActivationFragment.Companion;
        TalrovoSDK talrovoSDK = getTalrovoSDK();
        Intrinsics.checkExpressionValueIsNotNull(talrovoSDK, "talrovoSDK");
        String id = ticketId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticketId");
        }

        // Activation needs the SDK as well as the id, whereas the content and details fragments
        // below are built from the id alone.
        Fragment fragment = (Fragment) companion.create(talrovoSDK, id);
        replaceTicketFragment(fragment);
    }

    public final void showTicketContent() {
        TicketContentFragment.Companion companion = TicketContentFragment.Companion;
        String id = ticketId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticketId");
        }

        Fragment fragment = (Fragment) companion.create(id);
        replaceTicketFragment(fragment);
    }

    public final void showTicketDetails() {
        TicketDetailsFragment.Companion companion = TicketDetailsFragment.Companion;
        String id = ticketId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticketId");
        }

        Fragment fragment = (Fragment) companion.create(id);
        replaceTicketFragment(fragment);
    }

    // Replaces the ticket content with a state screen for the given state code.
    public final void showScreen(int state) {
        StateFragment fragment;
        if (this.presenter != null) {
            UniversalTicketPresenter currentPresenter = this.presenter;
            if (currentPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }

            // Only a non-null theme supplies a bottom margin. Otherwise create(state) leaves the
            // margin to StateFragment's default, and the same happens when there is no presenter.
            if (currentPresenter.getTheme() != null) {
                UniversalTicketPresenter themePresenter = this.presenter;
                if (themePresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }

                DisplayTheme theme = themePresenter.getTheme();
                // The theme is fetched a second time, so this check throws if it changed to null
                // between the two calls.
                Intrinsics.checkNotNull(theme);
                int marginBottom = theme.getMarginBottom();
                fragment = StateFragment.Companion.create(state, marginBottom);
            } else {
                fragment = StateFragment.Companion.create(state);
            }
        } else {
            fragment = StateFragment.Companion.create(state);
        }
        // commitAllowingStateLoss does not throw after the host's state has been saved, unlike the
        // plain commit in replaceTicketFragment. A state screen committed this way may be missing
        // after restoration.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        // findCachedView returns null when there is no view, and the following check then throws.
        // Both replace paths therefore require a live view.
        FrameLayout container = (FrameLayout) findCachedView(R.id.ticketFragmentContainer);
        Intrinsics.checkExpressionValueIsNotNull(container, "ticketFragmentContainer");
        transaction.replace(container.getId(), (Fragment) fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    /**
     * Uses a plain commit, which throws IllegalStateException if called after the fragment manager
     * has saved its state.
     */
    private final void replaceTicketFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FrameLayout container = (FrameLayout) findCachedView(R.id.ticketFragmentContainer);
        Intrinsics.checkExpressionValueIsNotNull(container, "ticketFragmentContainer");
        transaction.replace(container.getId(), fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    private final void showErrorDialog(String title, String message) {
        // The neutral button has no listener, so pressing it only dismisses the dialog, as does
        // cancelling it.
        new AlertDialog.Builder(this.getContext()).setCancelable(true).setMessage((CharSequence) message)
                .setNeutralButton(R.string.com_belsavik_talrovo_sdk_dismiss, null)
                .setTitle((CharSequence) title).show();
    }

    /**
     * Checks only the top-level error, with no walk along the cause chain. For example, domain
     * "ticket.universal" with code 101 gives true, while the same domain with code 102 or a null
     * code gives false.
     */
    private final boolean isTicketActivationError(ErrorCause error) {
        if (Intrinsics.areEqual((Object) error.getDomain(), (Object) "ticket.universal")) {
            Integer code = error.getCode();
            if (code != null && code == 101) {
                return true;
            }
        }

        return false;
    }

    /**
     * Walks the cause chain recursively until a match is found or the cause is null. For example,
     * an error with another domain whose cause has domain "ticket.access" and code 110 returns
     * true on the second call.
     */
    private final boolean hasAccessError(ErrorCause error) {
        if (Intrinsics.areEqual((Object) error.getDomain(), (Object) "ticket.access")) {
            Integer code = error.getCode();
            if (code != null && code == 110) {
                return true;
            }
        }

        ErrorCause cause = error.getCause();
        if (cause != null) {
            return this.hasAccessError(cause);
        }

        return false;
    }

    /**
     * The activation fragment, if it is the current child, is told the attempt finished whether it
     * succeeded or failed. Only then is the result inspected.
     */
    private final void onActivationResult(JobResult<Void> jobResult) {
        Fragment ticketFragment = getTicketFragment();
        ActivationFragment activationFragment = (ActivationFragment) (!(ticketFragment instanceof ActivationFragment) ? null : ticketFragment);
        if (activationFragment != null) {
            activationFragment.onActivationFinished();
        }

        if (jobResult.hasFailure()) {
            String title = this.getString(R.string.com_belsavik_talrovo_sdk_error);
            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.com_belsavik_talrovo_sdk_error)");
            String message = this.getString(R.string.com_belsavik_talrovo_sdk_ticket_activation_error);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.com_m…_ticket_activation_error)");
            // On failure, an error dialog is shown and the ticket state is not reloaded.
            this.showErrorDialog(title, message);
        } else {
            FragmentActivity activity = getActivity();
            // The hosting activity is notified only when it is a UniversalTicketActivity. Other
            // hosts skip the notification, but the state is still reloaded.
            UniversalTicketActivity ticketActivity = (UniversalTicketActivity) (!(activity instanceof UniversalTicketActivity) ? null : activity);
            if (ticketActivity != null) {
                String id = ticketId;
                if (id == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ticketId");
                }

                ticketActivity.onTicketActivated(id);
            }

            this.loadTicketState();
        }
    }

    /**
     * Failures are ranked. An activation error on the top-level error shows state 2, even when an
     * access error appears further down its causes. Otherwise an access error anywhere in the
     * chain shows 4, and anything else shows 1.
     */
    private final void onTicketStateResult(JobResult<SdkContext> jobResult) {
        if (jobResult.hasFailure()) {
            ErrorCause failure = jobResult.getFailure();
            if (failure != null && this.isTicketActivationError(failure)) {
                showScreen(2);
            } else {
                ErrorCause accessFailure = jobResult.getFailure();
                if (accessFailure != null && this.hasAccessError(accessFailure)) {
                    showScreen(4);
                } else {
                    showScreen(1);
                }
            }
        } else {
            UniversalTicketViewModel currentViewModel = viewModel;
            if (currentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            // LiveData.setValue must run on the main thread, and this job was scheduled with
            // ExecutionThread.MAIN_THREAD.
            currentViewModel.getState().setValue(jobResult.getResult());
            // A successful load replaces only a state screen, returning it to activation. An
            // activation, content or details child stays in place.
            if (getTicketFragment() instanceof StateFragment) {
                showActivationScreen();
            }
        }
    }

    /**
     * Called from onPause to cancel both job listeners on the presenter's executor, so the
     * presenter must be set.
     */
    private final void registerCallbacks() {
        UniversalTicketPresenter currentPresenter = presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        currentPresenter.getJobExecutor().cancel(ticketActivationCallback);
        currentPresenter = this.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        currentPresenter.getJobExecutor().cancel(ticketStateCallback);
    }

    public void clearViewCache() {
        HashMap cache = this.viewsById;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * On a miss, the view is looked up from the root view and stored. When there is no root view,
     * null is returned without caching. A stored null still reads as a miss, so a later call
     * searches again; for example, the container id is searched once and then served from the map.
     */
    public View findCachedView(int viewId) {
        if (this.viewsById == null) {
            this.viewsById = new HashMap();
        }

        View view = (View) this.viewsById.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewsById.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the next onCreateView inflates new views, and cached entries would
        // otherwise point into the destroyed hierarchy.
        this.clearViewCache();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored. This constructor only delegates to the private one and
         * is the one used with null for the static field.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each argument must be non-null, or the Kotlin check throws. The resulting bundle carries
         * the two keys that onCreate requires, so a fragment built here passes those checks.
         */
        public final UniversalTicketFragment newInstance(TalrovoSDK talrovoSDK, String ticketId, UniversalTicketScreenConfiguration ticketScreenConfiguration) {
            Intrinsics.checkParameterIsNotNull(talrovoSDK, "talrovoSDK");
            Intrinsics.checkParameterIsNotNull(ticketId, "ticketId");
            Intrinsics.checkParameterIsNotNull(ticketScreenConfiguration, "ticketScreenConfiguration");
            UniversalTicketFragment fragment = new UniversalTicketFragment();
            Bundle args = UniversalTicketFragment.buildArguments(talrovoSDK);
            args.putString("TICKET_ID_KEY", ticketId);
            args.putParcelable("TICKET_SCREEN_CONFIGURATION_KEY", (Parcelable) ticketScreenConfiguration);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
