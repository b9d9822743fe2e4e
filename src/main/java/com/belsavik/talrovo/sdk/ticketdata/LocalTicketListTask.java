/*
 * Builds the wallet item list from locally stored valid tickets. It loads the page of rows, drops
 * tickets through the used-ticket filter, then converts the remaining bookings to wallet items. A
 * failure at the load step or the conversion step is wrapped in a WalletError with the
 * unexpected-error code, and the original failure is kept as its cause.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.wallet.WalletError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.ticket.filter.UsedTicketFilter;
import com.belsavik.talrovo.sdk.ticket.page.RowPage;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

import java.util.List;

public class LocalTicketListTask implements ExecutableJob<List<WalletItem>> {

	private final LocalTicketLoader source;
	private final UsedTicketFilter mapper;
	private final TicketListConverter cache;

	public LocalTicketListTask(
			LocalTicketLoader source,
			UsedTicketFilter mapper,
			TicketListConverter cache
	) {
		this.source = source;
		this.mapper = mapper;
		this.cache = cache;
	}

	@Override
	public JobResult<List<WalletItem>> execute() {
		JobResult<RowPage> valid = source.loadValidTickets();
		if (valid.hasFailure()) {
			return errorResult(valid.getFailure());
		}

		List<Booking> tickets = valid.getResult().getRows();
		// Filtering runs before conversion, so only the kept bookings are converted.
		List<Booking> filtered = mapper.filter(tickets);
		JobResult<List<WalletItem>> result = cache.convertTickets(filtered);
		if (result.hasFailure()) {
			return errorResult(result.getFailure());
		}

		return new JobResult<>(result.getResult(), null);
	}

	/**
	 * Both failure paths use this wrapper, so callers see the same error code whichever step
	 * failed.
	 */
	private JobResult<List<WalletItem>> errorResult(ErrorCause cause) {
		WalletError error = new WalletError(
				WalletError.UNEXPECTED_ERROR,
				"Unexpected error",
				cause
		);
		return new JobResult<>(null, error);
	}
}
