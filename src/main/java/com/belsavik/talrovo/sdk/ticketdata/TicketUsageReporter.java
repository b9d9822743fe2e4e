package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.PaymentDetails;

/**
 * Works out when the latest activation ends: its length after its start, but not after the end
 * of the ticket's validity. Without a start or a length it has no end.
 */
public class TicketUsageReporter {

	public void report(PaymentDetails paymentDetails, Long validUntil) {
		final Long start = paymentDetails.getActivationStartTimestamp();
		final Integer minutes = paymentDetails.getActivationDurationMinutes();
		if (start == null || minutes == null) {
			paymentDetails.setActivationEndTimestamp(null);
			return;
		}
		final long end = start + minutes * 60000L;
		paymentDetails.setActivationEndTimestamp(validUntil != null && validUntil < end ? validUntil : end);
	}
}
