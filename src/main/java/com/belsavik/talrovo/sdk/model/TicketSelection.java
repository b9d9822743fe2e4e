/*
 * A data object holding the chosen Price and a list of EntitlementRecord items, with value
 * equality layered on AbstractObject's equals and hashCode. Both fields may be null, and the list
 * is kept as the reference the caller passed.
 */
package com.belsavik.talrovo.sdk.model;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import java.util.List;

public class TicketSelection extends AbstractObject {

	private Price selected;
	private List<EntitlementRecord> items;

	public Price getSelected() {
		return selected;
	}

	public void setSelected(Price selected) {
		this.selected = selected;
	}

	public List<EntitlementRecord> getItems() {
		return items;
	}

	public void setItems(List<EntitlementRecord> items) {
		this.items = items;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		// Base-class state must match before the two local fields are compared.
		if (!super.equals(o)) return false;

		final TicketSelection that = (TicketSelection) o;

		if (selected != null ? !selected.equals(that.selected) : that.selected != null)
			return false;
		return items != null ? items.equals(that.items) : that.items == null;
	}

	/**
	 * Folds selected and then items into the base hash with the 31 multiplier, using 0 for a null
	 * field, matching the null handling in equals.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (selected != null ? selected.hashCode() : 0);
		result = 31 * result + (items != null ? items.hashCode() : 0);
		return result;
	}

}
