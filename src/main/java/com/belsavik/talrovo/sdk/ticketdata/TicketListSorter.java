/*
 * Keeps the tickets to show and orders them by validUntil, latest first; ties are broken by ticket
 * id in ascending order. The input list is not changed.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.ticket.model.Ticket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TicketListSorter {

	public List<Ticket> sortTickets(List<Ticket> tickets) {
		final List<Ticket> listToSort = new ArrayList<>();

		for (final Ticket t : tickets) {
			if (isVisible(t)) {
				listToSort.add(t);
			}
		}

		Collections.sort(
				listToSort,
				(o1, o2) -> {
					final long timeO1 = o1.getActivationSummary().getValidUntil().getTime();
					final long timeO2 = o2.getActivationSummary().getValidUntil().getTime();
					if (timeO1 == timeO2) {
						return o1.getTicketId().compareTo(o2.getTicketId());
					}
					return timeO1 > timeO2 ? -1 : 1;
				}
		);

		return listToSort;
	}

	/**
	 * Because && binds tighter than ||, any ACTIVE ticket is kept, while a LIVE ticket is kept
	 * only when its activation summary is active and has a validUntil.
	 */
	private boolean isVisible(Ticket ticket) {
		return ticket.getState().equals("ACTIVE") ||
					   ticket.getState().equals("LIVE") &&
						   ticket.getActivationSummary().isActive() &&
						   ticket.getActivationSummary().getValidUntil() != null;
	}
}
