/*
 * Fills in createdAt for bookings that lack it, based on their state. Used bookings take the
 * activation end timestamp, or 0 when that is unset. Expired bookings take the policy's valid-to
 * timestamp. Bookings in other states, or that already have createdAt, are left as they are.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.Booking;

public class StatusUpdater {

	public void applyStatus(Booking ticket) {
		if (ticket.getCreatedAt() != null) {
			return;
		}
		switch (ticket.getDetails()) {
			case USED:
				applyUsed(ticket);
				return;
			case EXPIRED:
				applyExpired(ticket);
				return;
			default:
				// do nothing.
		}
	}

	private void applyUsed(Booking ticket) {
		Long expiryTime = ticket.getRestrictions().getActivationEndTimestamp();
		if (expiryTime == null) {
			ticket.setCreatedAt(0L);
		} else {
			ticket.setCreatedAt(expiryTime);
		}
	}

	private void applyExpired(Booking ticket) {
		ticket.setCreatedAt(ticket.getPolicy().getValidToTimestamp());
	}
}
