/*
 * Turns a list of bookings into wallet items one at a time through the TicketSummaryConverter,
 * keeping their order. The first ConversionException stops the whole conversion and is reported as
 * a TicketAccessError with the conversion-failed code and the exception's message, so a partly
 * converted list is never returned.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts tickets.
 */
public class TicketListConverter {

    private final TicketSummaryConverter ticketConverter;

    public TicketListConverter(final TicketSummaryConverter ticketConverter) {
        this.ticketConverter = ticketConverter;
    }

    /**
     * Converts a list of tickets.
     * @param tickets tickets
     * @return a {@link JobResult} containing the converted tickets, or an error
     */
    public JobResult<List<WalletItem>> convertTickets(final List<Booking> tickets) {
        final List<WalletItem> walletItems;
        try {
            walletItems = toWalletItems(tickets);
        } catch (final ConversionException e) {
            // No cause is attached here; only the exception's localized message survives.
            final TicketAccessError error = new TicketAccessError(
                    TicketAccessError.errorCodeConversionFailed,
                    e.getLocalizedMessage()
            );
            return new JobResult<>(null, error);
        }
        return new JobResult<>(walletItems, null);
    }

    private List<WalletItem> toWalletItems(final List<Booking> bookings)
            throws ConversionException {

        // An empty input list gives an empty list, not null, inside a successful result.
        final List<WalletItem> result = new ArrayList<>();
        for (final Booking booking : bookings) {
            result.add(ticketConverter.convert(booking));
        }
        return result;
    }

}
