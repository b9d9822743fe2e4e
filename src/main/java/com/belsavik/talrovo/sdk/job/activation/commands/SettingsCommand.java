package com.belsavik.talrovo.sdk.job.activation.commands;

import com.belsavik.talrovo.sdk.activation.commands.ActivationLimitChecker;
import com.belsavik.talrovo.sdk.activation.commands.TicketRightsMapper;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.activation.TicketActivationError;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.keys.ResourceKey;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.ticket.validity.TicketRightsQuery;
import com.belsavik.talrovo.sdk.ticketdata.TicketConverter;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.usageperiod.UsagePeriodStatus;

/**
 * The first step of an activation: checks the entitlement, loads the ticket and its activation
 * limit, and gives the key that the activation itself takes, with the ticket's activation summary
 * and usage period as they are before it.
 */
public class SettingsCommand implements Job<ResourceKey> {

    private final SettingsCommandFactory factory;
    private final String ticketId;

    private SettingsCommand(SettingsCommandFactory factory, String ticketId) {
        this.factory = factory;
        this.ticketId = ticketId;
    }

    /**
     * Codes as the activation's: 104 without the entitlement, 100 for a ticket that doesn't load,
     * 102 past the activation limit, 105 when the usage period can't be evaluated.
     */
    @Override
    public JobResult<ResourceKey> execute() {
        if (!factory.entitlements.isTicketActivation()) {
            return fail(TicketActivationError.errorCode104, "The ticket-activation entitlement is required for this API", null);
        }
        final JobResult<Booking> loaded = factory.ticketLoader.loadTicket(ticketId);
        if (loaded.hasFailure()) {
            return fail(TicketActivationError.errorCode100, "Invalid ticket", loaded.getFailure());
        }
        final Booking ticket = loaded.getResult();
        if (!factory.limitChecker.isBelowLimit(ticket.getRestrictions())) {
            return fail(TicketActivationError.errorCode102, "Activation limit exceeded", null);
        }
        final JobResult<UsagePeriodStatus> rights = factory.rightsQuery.fetchRights(ticket);
        if (rights.hasFailure()) {
            return fail(TicketActivationError.unexpectedError, "Unexpected error", rights.getFailure());
        }
        return new JobResult<>(new ResourceKey(ticketId,
                factory.ticketConverter.convert(ticket.getRestrictions()),
                factory.rightsMapper.map(rights.getResult())), null);
    }

    private static JobResult<ResourceKey> fail(Integer code, String message, ErrorCause cause) {
        return new JobResult<>(null, new TicketActivationError(code, message, cause));
    }

    public static class SettingsCommandFactory {

        private final TicketLoader ticketLoader;
        private final TicketConverter ticketConverter;
        private final TicketRightsQuery rightsQuery;
        private final TicketRightsMapper rightsMapper;
        private final Entitlements entitlements;
        private final ActivationLimitChecker limitChecker;

        public SettingsCommandFactory(TicketLoader ticketLoader, TicketConverter ticketConverter,
                                      TicketRightsQuery rightsQuery, TicketRightsMapper rightsMapper,
                                      Entitlements entitlements, ActivationLimitChecker limitChecker) {
            this.ticketLoader = ticketLoader;
            this.ticketConverter = ticketConverter;
            this.rightsQuery = rightsQuery;
            this.rightsMapper = rightsMapper;
            this.entitlements = entitlements;
            this.limitChecker = limitChecker;
        }

        public SettingsCommand create(String ticketId) {
            return new SettingsCommand(this, ticketId);
        }
    }
}
