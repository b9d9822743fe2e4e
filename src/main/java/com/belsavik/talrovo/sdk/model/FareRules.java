/*
 * A mutable holder of quantity bounds, two single fares, a list of zones and a list of fares, with
 * value equality across all six fields. Every setter stores its argument unchanged, including list
 * references, and any field may be null. equals and hashCode treat null as a value of its own, so
 * two null fields match and a null never matches a non-null value.
 */
package com.belsavik.talrovo.sdk.model;

import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;
import java.util.List;

public class FareRules {

	private Integer minQuantity;
	private Integer maxQuantity;
	private TicketConfig primaryFare;
	private TicketConfig secondaryFare;
	private List<Integer> zones;
	private List<TicketConfig> fares;

	public Integer getMinQuantity() {
		return minQuantity;
	}

	public void setMinQuantity(Integer minQuantity) {
		this.minQuantity = minQuantity;
	}

	public Integer getMaxQuantity() {
		return maxQuantity;
	}

	public void setMaxQuantity(Integer maxQuantity) {
		this.maxQuantity = maxQuantity;
	}

	public TicketConfig getPrimaryFare() {
		return primaryFare;
	}

	public void setPrimaryFare(TicketConfig primaryFare) {
		this.primaryFare = primaryFare;
	}

	public TicketConfig getSecondaryFare() {
		return secondaryFare;
	}

	public void setSecondaryFare(TicketConfig secondaryFare) {
		this.secondaryFare = secondaryFare;
	}

	public List<Integer> getZones() {
		return zones;
	}

	public void setZones(List<Integer> zones) {
		this.zones = zones;
	}

	public List<TicketConfig> getFares() {
		return fares;
	}

	public void setFares(List<TicketConfig> fares) {
		this.fares = fares;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Exact class match is required, so a subclass instance is never equal to a plain
		// FareRules even when every field matches.
		if (o == null || getClass() != o.getClass()) return false;

		final FareRules fareRules = (FareRules) o;

		if (minQuantity != null ? !minQuantity.equals(fareRules.minQuantity) : fareRules.minQuantity != null)
			return false;
		if (maxQuantity != null ? !maxQuantity.equals(fareRules.maxQuantity) : fareRules.maxQuantity != null)
			return false;
		if (primaryFare != null ? !primaryFare.equals(fareRules.primaryFare) : fareRules.primaryFare != null)
			return false;
		if (secondaryFare != null ? !secondaryFare.equals(fareRules.secondaryFare) : fareRules.secondaryFare != null)
			return false;
		if (zones != null ? !zones.equals(fareRules.zones) : fareRules.zones != null)
			return false;
		// The last field decides the result directly: both null gives true, one null gives false,
		// otherwise the lists' own equals.
		return fares != null ? fares.equals(fareRules.fares) : fareRules.fares == null;
	}

	/**
	 * Starts with minQuantity's hash, then for each later field multiplies by 31 and adds that
	 * field's hash, or 0 for null. With only minQuantity = 2 set the result is 2 × 31^5 =
	 * 57258302; with all fields null it is 0.
	 */
	@Override
	public int hashCode() {
		int result = minQuantity != null ? minQuantity.hashCode() : 0;
		result = 31 * result + (maxQuantity != null ? maxQuantity.hashCode() : 0);
		result = 31 * result + (primaryFare != null ? primaryFare.hashCode() : 0);
		result = 31 * result + (secondaryFare != null ? secondaryFare.hashCode() : 0);
		result = 31 * result + (zones != null ? zones.hashCode() : 0);
		result = 31 * result + (fares != null ? fares.hashCode() : 0);
		return result;
	}
}
