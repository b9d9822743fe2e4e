/*
 * Sets a booking's updatedAt from one of four sources. Final states take createdAt, and no
 * activations take the policy valid-to. Otherwise the result is the booking timestamp, the
 * activation end or the policy valid-to, depending on whether a timestamp exists and the
 * activation limit is reached.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.ContactDetails;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.model.TicketState;

/**
 * Picks the timestamp to store on a {@link Booking} from its state,
 * its usage count and its limit.
 */
public class ValidityResolver {

	public void resolveExpiry(Booking ticket) {
		final PaymentDetails restrictions = ticket.getRestrictions();
		final TicketState details = ticket.getDetails();
		final Long timestamp = ticket.getTimestamp();
		final ContactDetails policy = ticket.getPolicy();

		final Long newUpdatedAt;

		final Long expiry = restrictions.getActivationEndTimestamp();
		final Integer count = restrictions.getActivations();
		final Integer limit = restrictions.getMaxActivations();
		final Long defExpiry = policy.getValidToTimestamp();

		// Example: count 3, limit 3 and a timestamp gives the activation end; count 2 with no
		// limit gives the timestamp; count 2 with no limit and no timestamp gives the policy
		// valid-to.
		if (details.isFinal()) {
			newUpdatedAt = ticket.getCreatedAt();
		} else if (count == 0) {
			newUpdatedAt = defExpiry;
		} else if (timestamp != null) {
			if (limit == null || count < limit) {
				newUpdatedAt = timestamp;
			} else {
				newUpdatedAt = expiry;
			}
		} else {
			if (limit != null && count >= limit) {
				newUpdatedAt = expiry;
			} else {
				newUpdatedAt = defExpiry;
			}
		}

		ticket.setUpdatedAt(newUpdatedAt);
	}
}
