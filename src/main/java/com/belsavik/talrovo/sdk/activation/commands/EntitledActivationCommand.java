/*
 * Gates ActivateTicketCommand. execute first requires the ticket-activation entitlement, then
 * takes the ticket id from the ResourceKey's name and tries to load the booking. If either check
 * fails, a TicketActivationError is returned and no inner command is built. Otherwise a new
 * command from ActivateTicketCommand.Factory runs, and its result is returned unchanged. The
 * nested Factory fixes the shared collaborators and takes only the ResourceKey for each command.
 */
package com.belsavik.talrovo.sdk.activation.commands;

import com.belsavik.talrovo.sdk.keys.ResourceKey;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.activation.TicketActivationError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.sdk.model.Booking;

/**
 * Checks for entitlement before delegating to ActivateTicketCommand
 */
public class EntitledActivationCommand implements ExecutableJob<Void> {

    private final Entitlements entitlements;
    private final ActivateTicketCommand.Factory activationCommandFactory;
    private final TicketLoader ticketRepository;
    /**
     * Only its name is read, and it serves as the ticket id.
     */
    private final ResourceKey ticketIdSource;

    public EntitledActivationCommand(
            Entitlements entitlements,
            ActivateTicketCommand.Factory activationCommandFactory,
            TicketLoader ticketRepository,
            ResourceKey ticketIdSource) {
        this.entitlements = entitlements;
        this.activationCommandFactory = activationCommandFactory;
        this.ticketRepository = ticketRepository;
        this.ticketIdSource = ticketIdSource;
    }

    @Override
    public JobResult<Void> execute() {
        // The entitlement is checked before any lookup, so a caller without it gets errorCode104
        // even for an id that does not exist.
        if (!entitlements.isTicketActivation()) {
            return fail(TicketActivationError.errorCode104, "The ticket-activation entitlement is required for this API", null);
        }

        String ticketId = ticketIdSource.getName();
        JobResult<Booking> result = ticketRepository.loadTicket(ticketId);

        // Ticket could not be loaded
        if (result.hasFailure()) {
            // Uses the same code and message as the inner command's load failure, so callers see
            // one error shape whichever layer fails.
            return fail(TicketActivationError.errorCode100, "Invalid ticket", result.getFailure());
        }

        // The delegated command loads the ticket again from the same loader and runs its own
        // guards, so the load above only serves to report an unloadable ticket before the inner
        // command is built.
        return activationCommandFactory.create(ticketId).execute();
    }

    private JobResult<Void> fail(Integer errorCode, String s, ErrorCause failure) {
        TicketActivationError error = new TicketActivationError(errorCode, s, failure);
        return new JobResult<>(null, error);
    }

    /**
     * Creates EntitledActivationCommand objects
     */
    public static class Factory {

        private final Entitlements entitlements;
        private final ActivateTicketCommand.Factory activationCommandFactory;
        private final TicketLoader ticketRepository;

        public Factory(
                Entitlements entitlements,
                ActivateTicketCommand.Factory activationCommandFactory,
                TicketLoader ticketRepository) {
            this.entitlements = entitlements;
            this.activationCommandFactory = activationCommandFactory;
            this.ticketRepository = ticketRepository;
        }

        public EntitledActivationCommand create(ResourceKey ticketIdSource) {
            return new EntitledActivationCommand(
                    entitlements,
                    activationCommandFactory,
                    ticketRepository,
                    ticketIdSource);
        }
    }
}
