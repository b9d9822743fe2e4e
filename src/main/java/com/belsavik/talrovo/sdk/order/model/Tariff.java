/*
 * Immutable holder of a quantity, its maximum, a list of booking order lines, a currency string
 * and a Long total. Every field is a reference and may be null, and equals compares all five
 * null-safely, so two tariffs built entirely from nulls are equal.
 */
package com.belsavik.talrovo.sdk.order.model;

import com.belsavik.talrovo.sdk.booking.model.OrderLine;
import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.List;
import java.util.Objects;

public class Tariff {

	private final Integer quantity;
	private final Integer maxQuantity;
	private final List<OrderLine> tiers;
	private final String currency;
	private final Long total;

	public Tariff(final Integer quantity,
				  final Integer maxQuantity,
				  final List<OrderLine> tiers,
				  final String currency,
				  final Long total) {
		this.quantity = quantity;
		this.maxQuantity = maxQuantity;
		// tiers is the only field passed through ListUtils.copyOf; the other four are stored as
		// given.
		this.tiers = ListUtils.copyOf(tiers);
		this.currency = currency;
		this.total = total;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public Integer getMaxQuantity() {
		return maxQuantity;
	}

	public List<OrderLine> getTiers() {
		return tiers;
	}

	public String getCurrency() {
		return currency;
	}

	public Long getTotal() {
		return total;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Tariff tariff = (Tariff) o;
		return Objects.equals(quantity, tariff.quantity) &&
			Objects.equals(maxQuantity, tariff.maxQuantity) &&
			Objects.equals(tiers, tariff.tiers) &&
			Objects.equals(currency, tariff.currency) &&
			Objects.equals(total, tariff.total);
	}

	@Override
	public int hashCode() {
		return Objects.hash(quantity, maxQuantity, tiers, currency, total);
	}
}
