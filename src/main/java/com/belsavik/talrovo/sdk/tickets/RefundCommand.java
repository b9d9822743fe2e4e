/*
 * Refunds a basket by turning it into a reservation and running a ticket sync with it. execute
 * builds the Reservation through Reservation.ReservationFactory and hands it, with the basket's
 * promo-code list, to a TicketSyncCommand. On failure it passes the cause through a
 * PurchaseErrorBuilder for the "ticket.refund" domain. The constructor is private, so
 * RefundCommandFactory, which holds the sync factory, is the way to create commands.
 */
package com.belsavik.talrovo.sdk.tickets;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.errorcodes.ValueTypeCodes;
import com.belsavik.talrovo.sdk.error.ticket.TicketRefundError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.model.Reservation;
import com.belsavik.talrovo.sdk.model.TicketSelection;
import com.belsavik.talrovo.sdk.ticket.model.Basket;

public class RefundCommand implements ExecutableJob<Void> {
    private final TicketSyncCommand.TicketSyncFactory syncFactory;
    private final Basket ticket;

    private RefundCommand(TicketSyncCommand.TicketSyncFactory syncFactory,
                          Basket ticket) {
        this.syncFactory = syncFactory;
        this.ticket = ticket;
    }

    @Override
    public JobResult<Void> execute() throws Throwable {
        Reservation request = new Reservation.ReservationFactory().create(ticket);
        // These ids become the sync's cleanup list. In TicketMapper, the list given to Basket as
        // promo codes holds the ids of refundable tickets.
        JobResult<TicketSelection> result = syncFactory.create(request, ticket.getPromoCodes()).execute();
        if (result.hasFailure()) {
            return buildRefundError(result.getFailure());
        }
        // The synced TicketSelection is dropped, and only success or failure is reported.
        return new JobResult<>(null, null);
    }

    private JobResult<Void> buildRefundError(ErrorCause error) {
        // Registers two entries, one for the unsupported code and one for the invalid refund
        // amount code, both under "TicketManagement" and "ticket.refund".
        PurchaseErrorBuilder builder = new PurchaseErrorBuilder.Builder("ticket.refund")
                .add("TicketManagement", ValueTypeCodes.CODE_UNSUPPORTED, "ticket.refund", TicketRefundError.errorCodeUnsupported, "Unsupported")
                .add("TicketManagement", ValueTypeCodes.CODE_INVALID_VALUE, "ticket.refund", TicketRefundError.errorCodeInvalidRefundAmount, "Invalid refund amount")
                .build();
        return new JobResult<>(null, builder.build(error));
    }

    public static class RefundCommandFactory {
        private final TicketSyncCommand.TicketSyncFactory syncFactory;

        public RefundCommandFactory(TicketSyncCommand.TicketSyncFactory syncFactory) {
            this.syncFactory = syncFactory;
        }

        public RefundCommand create(Basket ticket) {
            return new RefundCommand(syncFactory, ticket);
        }
    }
}
