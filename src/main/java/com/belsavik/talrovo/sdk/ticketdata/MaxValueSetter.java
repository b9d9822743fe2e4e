/*
 * Raises the activation count to the new value only when the new value is larger; a null new value
 * is ignored.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.PaymentDetails;

public class MaxValueSetter {

	public void setIfGreater(PaymentDetails paymentDetails, Integer newValue) {
		if (newValue == null) {
			return;
		}
		Integer currentValue = paymentDetails.getActivations();
		if (newValue > currentValue) {
			paymentDetails.setActivations(newValue);
		}
	}
}
