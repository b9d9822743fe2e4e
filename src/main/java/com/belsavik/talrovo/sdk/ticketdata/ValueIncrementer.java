/*
 * Adds the given amount to the activation count and stores the sum back; a negative amount lowers
 * the count.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.PaymentDetails;

public class ValueIncrementer {

	public void increment(PaymentDetails paymentDetails, Integer valueToAdd) {
		Integer newCount = paymentDetails.getActivations() + valueToAdd;
		paymentDetails.setActivations(newCount);
	}
}
