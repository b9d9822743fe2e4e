/*
 * Immutable summary of an order's refund, expiry and validity state, together with its extra
 * options, notes, rule lines, status reference, timestamp and payment option. The constructor
 * passes each of the three lists through ListUtils.copyOf. Equality and hashing cover all nine
 * fields, including valid and paymentOption, which no getter returns.
 */
package com.belsavik.talrovo.sdk.order.model;

import com.belsavik.talrovo.sdk.helper.ListUtils;
import com.belsavik.talrovo.sdk.order.model2.ItemReference;

import java.util.List;
import java.util.Objects;

public class Summary {

	private final boolean refundable;
	private final boolean expired;
	private final boolean valid;
	private final List<ExtraOption> offers;
	private final List<String> notes;
	private final List<Line> rules;
	private final ItemReference status;
	private final Timestamp timestamp;
	private final GooglePayPaymentOption paymentOption;

	public Summary(final boolean refundable,
				   final boolean expired,
				   final boolean valid,
				   final List<ExtraOption> offers,
				   final List<String> notes,
				   final List<Line> rules,
				   final ItemReference status,
				   final Timestamp timestamp,
				   final GooglePayPaymentOption paymentOption) {

		this.refundable = refundable;
		this.expired = expired;
		this.valid = valid;
		this.offers = ListUtils.copyOf(offers);
		this.notes = ListUtils.copyOf(notes);
		this.rules = ListUtils.copyOf(rules);
		this.status = status;
		this.timestamp = timestamp;
		this.paymentOption = paymentOption;
	}

	public boolean isRefundable() {
		return refundable;
	}

	public boolean isExpired() {
		return expired;
	}

	public List<ExtraOption> getOffers() {
		return offers;
	}

	public List<String> getNotes() {
		return notes;
	}

	public List<Line> getRules() {
		return rules;
	}

	public ItemReference getStatus() {
		return status;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Summary summary = (Summary) o;
		// offers, notes and rules are dereferenced directly, so they must be non-null on the
		// receiver; status, timestamp and paymentOption are compared null-safely and may be null.
		return expired == summary.expired &&
			valid == summary.valid &&
			refundable == summary.refundable &&
			offers.equals(summary.offers) &&
			notes.equals(summary.notes) &&
			rules.equals(summary.rules) &&
			Objects.equals(status, summary.status) &&
			Objects.equals(timestamp, summary.timestamp) &&
			Objects.equals(paymentOption, summary.paymentOption);
	}

	@Override
	public int hashCode() {
		// Hashes the same nine fields that equals compares; the different order does not matter,
		// because hashCode only has to agree with equals.
		return Objects.hash(
			expired, valid, refundable, offers, notes, rules, status, timestamp, paymentOption
		);
	}
}
