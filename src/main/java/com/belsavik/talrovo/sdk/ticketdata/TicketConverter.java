/*
 * Maps one PaymentDetails onto a TicketStatus. Counts and the limit are copied straight across,
 * and each epoch timestamp is turned into a Date by the injected TimeConverter.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.util.TimeConverter;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.ticket.model.TicketStatus;

/**
 * Converts a {@link PaymentDetails} into a {@link TicketStatus}.
 */
public class TicketConverter {

	private final TimeConverter timeConverter;

	public TicketConverter(TimeConverter timeConverter) {
		this.timeConverter = timeConverter;
	}

	public TicketStatus convert(PaymentDetails paymentDetails) {
		// The pairings are: remaining takes the activation duration in minutes, end date takes the
		// activation start, expiry date takes the activation end, start date takes the first
		// activation, and category takes the activation disclaimer.
		return TicketStatus.builder()
				   .setRemaining(paymentDetails.getActivationDurationMinutes())
				   .setCount(paymentDetails.getActivations())
				   .setEndDate(timeConverter.toDate(paymentDetails.getActivationStartTimestamp()))
				   .setExpiryDate(timeConverter.toDate(paymentDetails.getActivationEndTimestamp()))
				   .setStartDate(timeConverter.toDate(paymentDetails.getFirstActivationTimestamp()))
				   .setLimit(paymentDetails.getMaxActivations())
				   .setCategory(paymentDetails.getActivationDisclaimer())
				   .setActive(paymentDetails.isImplicitActivation())
				   .build();
	}
}
