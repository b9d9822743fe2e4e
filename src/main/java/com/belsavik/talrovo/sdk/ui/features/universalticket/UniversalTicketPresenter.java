package com.belsavik.talrovo.sdk.ui.features.universalticket;

import com.belsavik.talrovo.sdk.activation.commands.ActivateTicketCommand;
import com.belsavik.talrovo.sdk.job.JobExecutor;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.DisplayTheme;
import com.belsavik.talrovo.sdk.model.SdkContext;
import com.belsavik.talrovo.sdk.ticketdata.TicketDetailsProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The universal-ticket screen's jobs for one ticket: loading what the screen shows of it and
 * activating it. Both run on the calling thread; the screen runs them on its job executor.
 */
public class UniversalTicketPresenter {

    private final ActivateTicketCommand.Factory activateTicketCommandFactory;
    private final TicketDetailsProvider ticketDetailsProvider;
    private final JobExecutor jobExecutor;
    private final UniversalTicketScreenConfiguration ticketScreenConfiguration;
    private final String ticketId;
    private volatile DisplayTheme theme;

    UniversalTicketPresenter(final ActivateTicketCommand.Factory activateTicketCommandFactory,
                             final TicketDetailsProvider ticketDetailsProvider,
                             final JobExecutor jobExecutor,
                             final UniversalTicketScreenConfiguration ticketScreenConfiguration,
                             final String ticketId) {
        this.activateTicketCommandFactory = activateTicketCommandFactory;
        this.ticketDetailsProvider = ticketDetailsProvider;
        this.jobExecutor = jobExecutor;
        this.ticketScreenConfiguration = ticketScreenConfiguration;
        this.ticketId = ticketId;
    }

    public UniversalTicketScreenConfiguration getTicketScreenConfiguration() {
        return ticketScreenConfiguration;
    }

    /**
     * The "title" of the app's custom ticket details, or empty when they give none.
     */
    public String getTicketTitle() {
        final String customTicketDetails = ticketScreenConfiguration.getCustomTicketDetailsJsonString();
        try {
            return customTicketDetails == null ? "" : new JSONObject(customTicketDetails).optString("title");
        } catch (JSONException e) {
            return "";
        }
    }

    public JobExecutor getJobExecutor() {
        return jobExecutor;
    }

    /**
     * The display theme of the last ticket state loaded; null before the first load succeeds.
     */
    public DisplayTheme getTheme() {
        return theme;
    }

    /**
     * The ticket as the screen shows it, the screen configuration's values applied over the
     * ticket template's.
     */
    public JobResult<SdkContext> loadState() {
        final JobResult<SdkContext> state = ticketDetailsProvider.buildDetails(ticketId, false,
                ticketScreenConfiguration);
        if (!state.hasFailure()) {
            theme = state.getResult().getTheme();
        }
        return state;
    }

    public JobResult<Void> activate() {
        return activateTicketCommandFactory.create(ticketId).execute();
    }

    public static class Factory {

        private final ActivateTicketCommand.Factory activateTicketCommandFactory;
        private final TicketDetailsProvider ticketDetailsProvider;
        private final JobExecutor jobExecutor;

        /**
         * The SDK's directory (where the ticket templates are) is passed by the feature module
         * and not needed here.
         */
        public Factory(final ActivateTicketCommand.Factory activateTicketCommandFactory,
                       final TicketDetailsProvider ticketDetailsProvider,
                       final JobExecutor jobExecutor,
                       final String pathToTalrovoDirectory) {
            this.activateTicketCommandFactory = activateTicketCommandFactory;
            this.ticketDetailsProvider = ticketDetailsProvider;
            this.jobExecutor = jobExecutor;
        }

        public UniversalTicketPresenter create(final UniversalTicketScreenConfiguration ticketScreenConfiguration,
                                               final String ticketId) {
            return new UniversalTicketPresenter(activateTicketCommandFactory, ticketDetailsProvider,
                    jobExecutor, ticketScreenConfiguration, ticketId);
        }
    }
}
