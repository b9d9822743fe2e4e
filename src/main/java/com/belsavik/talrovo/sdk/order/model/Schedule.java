/*
 * Mutable holder of a validFrom date and a tag list; only the tags can be set, through setTags,
 * and equality covers both fields.
 */
package com.belsavik.talrovo.sdk.order.model;

import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Schedule {

	private Date validFrom;
	/**
	 * Starts as an empty list, so equals and hashCode have a list to work with before setTags is
	 * called.
	 */
	private List<String> tags = new ArrayList<>();

	public void setTags(List<String> tags) {
		this.tags = ListUtils.copyOf(tags);
	}

	public Date getValidFrom() {
		return validFrom;
	}

	public List<String> getTags() {
		return tags;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Schedule schedule = (Schedule) o;
		return Objects.equals(validFrom, schedule.validFrom) &&
			tags.equals(schedule.tags);
	}

	@Override
	public int hashCode() {
		return Objects.hash(validFrom, tags);
	}
}
