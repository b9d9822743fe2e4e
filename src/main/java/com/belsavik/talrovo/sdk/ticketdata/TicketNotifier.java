package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.PaymentDetails;

/**
 * Keeps the latest activation start: a later one replaces it, a null one is ignored.
 */
public class TicketNotifier {

	public void record(PaymentDetails paymentDetails, Long activationStart) {
		if (activationStart == null) {
			return;
		}
		Long currentValue = paymentDetails.getActivationStartTimestamp();
		if (currentValue == null || activationStart > currentValue) {
			paymentDetails.setActivationStartTimestamp(activationStart);
		}
	}
}
