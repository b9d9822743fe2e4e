/*
 * Turns the locally stored valid tickets into wallet items in a chosen sort order. It loads the
 * rows, has the sorter factory build a sorter from the comparator strategy, sorts the bookings,
 * then converts them. Load and conversion failures are wrapped in a WalletError with the
 * unexpected-error code, and the original failure is kept as the cause.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.wallet.WalletError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.ticket.filter.comparator.ComparatorPair;
import com.belsavik.talrovo.sdk.ticket.filter.comparator.ComparatorStrategy;
import com.belsavik.talrovo.sdk.ticket.filter.TicketSorter;
import com.belsavik.talrovo.sdk.ticket.page.RowPage;
import com.belsavik.talrovo.sdk.wallet.WalletItem;
import com.belsavik.talrovo.sdk.model.Booking;

import java.util.List;

public class TicketListUpdateTask implements ExecutableJob<List<WalletItem>> {

	private LocalTicketLoader source;
	private TicketSorter.TicketSorterFactory store;
	private TicketListConverter cache;
	private ComparatorStrategy mapper;

	@Override
	public JobResult<List<WalletItem>> execute() {
		JobResult<RowPage> tripsResult = source.loadValidTickets();
		if (tripsResult.hasFailure()) {
			return errorResult(tripsResult.getFailure());
		}

		List<Booking> tickets = tripsResult.getResult().getRows();
		// A new sorter is built on each run from the current strategy.
		TicketSorter sorter = store.create(mapper);
		// Sorting is done on the bookings, before conversion to wallet items.
		List<Booking> sortedTickets = sorter.sort(tickets);

		JobResult<List<WalletItem>> itemsResult = cache.convertTickets(sortedTickets);
		if (itemsResult.hasFailure()) {
			return errorResult(itemsResult.getFailure());
		}

		return new JobResult<>(itemsResult.getResult(), null);
	}

	private JobResult<List<WalletItem>> errorResult(ErrorCause cause) {
		WalletError error = new WalletError(
				WalletError.UNEXPECTED_ERROR,
				"Unexpected error",
				cause
		);
		return new JobResult<>(null, error);
	}

	/**
	 * Holds the loader, sorter factory, converter and comparator pair passed at construction, each
	 * in a final field.
	 */
	public static class TicketListUpdateTaskFactory {

		private final LocalTicketLoader source;
		private final TicketSorter.TicketSorterFactory store;
		private final TicketListConverter cache;
		private final ComparatorPair mapper;

		public TicketListUpdateTaskFactory(
				final LocalTicketLoader source,
				final TicketSorter.TicketSorterFactory store,
				final TicketListConverter cache,
				final ComparatorPair mapper
		) {
			this.source = source;
			this.store = store;
			this.cache = cache;
			this.mapper = mapper;
		}
	}

}
