package com.belsavik.talrovo.sdk.ui.features.ticket_info;

import android.os.Bundle;

import com.belsavik.talrovo.sdk.job.JobExecutor;
import com.belsavik.talrovo.sdk.job.JobListener;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.threading.ExecutionThread;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.sdk.ui.base.presenter.BasePresenter;
import com.belsavik.talrovo.sdk.ui.core.FeatureDependencies;
import com.belsavik.talrovo.sdk.ui.style.Styler;
import com.belsavik.talrovo.sdk.ui.style.text.TextStyles;

/**
 * Loads the ticket named in the fragment's arguments each time the screen starts and hands it to
 * the list, the title and the regulations tab; a ticket that can't be loaded shows the loading
 * error. Keeps which tab is active across recreation.
 */
public class TicketInfoPresenter extends BasePresenter<TicketInfoFragment> {

    private static final String KEY_TICKET_ID = "KEY_TICKET_ID";
    private static final String KEY_TICKET_INFO_TAB_ACTIVE = "KEY_TICKET_INFO_TAB_ACTIVE";

    private final FeatureDependencies dependencies;
    private final JobExecutor jobExecutor;
    private final TicketLoader ticketLoader;
    private final Styler styler;
    private final TicketInfoAdapter adapter;
    private final JobListener<Booking> ticketListener = this::onTicketLoaded;
    private boolean ticketInfoTabActive = true;

    TicketInfoPresenter(final TicketInfoFragment fragment, final FeatureDependencies dependencies,
                        final JobExecutor jobExecutor, final TicketLoader ticketLoader,
                        final Styler styler, final TicketInfoAdapter adapter) {
        super(fragment);
        this.dependencies = dependencies;
        this.jobExecutor = jobExecutor;
        this.ticketLoader = ticketLoader;
        this.styler = styler;
        this.adapter = adapter;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final Bundle state = savedInstanceState != null ? savedInstanceState : component.requireArguments();
        ticketInfoTabActive = state.getBoolean(KEY_TICKET_INFO_TAB_ACTIVE, true);
    }

    @Override
    public void onStart() {
        final String ticketId = component.requireArguments().getString(KEY_TICKET_ID);
        jobExecutor.scheduleOn(() -> ticketLoader.loadTicket(ticketId), ExecutionThread.MAIN_THREAD, ticketListener);
    }

    @Override
    public void onStop() {
        jobExecutor.cancel(ticketListener);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean(KEY_TICKET_INFO_TAB_ACTIVE, ticketInfoTabActive);
    }

    private void onTicketLoaded(final JobResult<Booking> result) {
        if (result.hasFailure()) {
            component.showLoadingError();
            return;
        }
        final Booking booking = result.getResult();
        adapter.populate(component.requireContext(), booking);
        component.forwardTitle(booking.getTitle());
        component.setRegulationsText(booking.getDescription() == null ? "" : booking.getDescription());
    }

    TextStyles getTextStyles() {
        return dependencies.getTicketInfoDependency();
    }

    Styler getStyler() {
        return styler;
    }

    TicketInfoAdapter getAdapter() {
        return adapter;
    }

    boolean isTicketInfoTabActive() {
        return ticketInfoTabActive;
    }

    void setTicketInfoTabActive(final boolean ticketInfoTabActive) {
        this.ticketInfoTabActive = ticketInfoTabActive;
    }

    public static class Factory extends BasePresenter.Factory<TicketInfoFragment, TicketInfoPresenter> {

        private final FeatureDependencies dependencies;
        private final JobExecutor jobExecutor;
        private final TicketLoader ticketLoader;
        private final Styler styler;
        private final TicketInfoAdapter.Builder adapterBuilder;

        public Factory(final FeatureDependencies dependencies, final JobExecutor jobExecutor,
                       final TicketLoader ticketLoader, final Styler styler,
                       final TicketInfoAdapter.Builder adapterBuilder) {
            this.dependencies = dependencies;
            this.jobExecutor = jobExecutor;
            this.ticketLoader = ticketLoader;
            this.styler = styler;
            this.adapterBuilder = adapterBuilder;
        }

        @Override
        public TicketInfoPresenter create(final TicketInfoFragment fragment) {
            return new TicketInfoPresenter(fragment, dependencies, jobExecutor, ticketLoader, styler,
                    adapterBuilder.build());
        }
    }
}
