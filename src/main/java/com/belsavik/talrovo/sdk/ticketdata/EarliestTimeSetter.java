/*
 * Lowers the first-activation timestamp to the new value when that value is earlier or the
 * timestamp is unset; a null new value changes nothing.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.PaymentDetails;

public class EarliestTimeSetter {

	public void setEarliest(PaymentDetails paymentDetails, Long newValue) {
		if (newValue == null) {
			return;
		}
		Long currentValue = paymentDetails.getFirstActivationTimestamp();
		if (currentValue == null || newValue < currentValue) {
			paymentDetails.setFirstActivationTimestamp(newValue);
		}
	}
}
