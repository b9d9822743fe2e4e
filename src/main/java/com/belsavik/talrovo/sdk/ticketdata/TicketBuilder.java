/*
 * Collects the fields of a TicketStatus through chained setters, each of which returns the same
 * builder, and creates the status in build. Any field that was never set is passed as null, except
 * the active flag, which build turns into false when unset.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.common.Amount;
import com.belsavik.talrovo.sdk.ticket.model.TicketStatus;

import java.util.Date;

/**
 * Creates a {@link TicketStatus} using the given inputs.
 */
public class TicketBuilder {

	private Integer count;
	private Integer limit;
	private Integer remaining;
	private Date startDate;
	private Date endDate;
	private Date expiryDate;
	private Amount category;
	/**
	 * Stays null until setActive is called; build reads that null as false.
	 */
	private Boolean active;

	public TicketBuilder setCount(Integer count) {
		this.count = count;
		return this;
	}

	public TicketBuilder setLimit(Integer limit) {
		this.limit = limit;
		return this;
	}

	public TicketBuilder setRemaining(Integer remaining) {
		this.remaining = remaining;
		return this;
	}

	public TicketBuilder setStartDate(Date startDate) {
		this.startDate = startDate;
		return this;
	}

	public TicketBuilder setEndDate(Date endDate) {
		this.endDate = endDate;
		return this;
	}

	public TicketBuilder setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
		return this;
	}

	public TicketBuilder setCategory(Amount category) {
		this.category = category;
		return this;
	}

	public TicketBuilder setActive(boolean active) {
		this.active = active;
		return this;
	}

	/**
	 * Can be called more than once; each call creates a new TicketStatus from the current field
	 * values.
	 */
	public TicketStatus build() {
		return new TicketStatus(
				count, limit, remaining, startDate, endDate, expiryDate, category, Boolean.TRUE.equals(active)
		);
	}
}
