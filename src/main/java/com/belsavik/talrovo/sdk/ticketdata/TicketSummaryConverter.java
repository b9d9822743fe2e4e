package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.ui.features.universalticket.components.TicketSummaryConvertersKt;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

/**
 * Turns a loaded ticket into its wallet item: the public ticket, summarised.
 */
public class TicketSummaryConverter {

	private final TicketDetailsConverter detailsConverter;

	public TicketSummaryConverter(final TicketDetailsConverter detailsConverter) {
		this.detailsConverter = detailsConverter;
	}

	public WalletItem convert(final Booking booking) throws ConversionException {
		final JobResult<Ticket> ticket = detailsConverter.map(booking);
		if (ticket.hasFailure()) {
			throw new ConversionException(ticket.getFailure().getFullDescription());
		}
		return TicketSummaryConvertersKt.convertToTicketSummary(ticket.getResult());
	}
}
