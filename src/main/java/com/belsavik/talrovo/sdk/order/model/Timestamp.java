/*
 * Wraps a single millisecond count. Equality and hashing depend on that value alone, so two
 * instances built from the same number are interchangeable, for example as map keys.
 */
package com.belsavik.talrovo.sdk.order.model;

import java.util.Objects;

/**
 * Time is represented by epoch millis, counted from 00:00 UTC January 1, 1970.
 */
public class Timestamp {

	private final long epochMillis;

	public Timestamp(long epochMillis) {
		this.epochMillis = epochMillis;
	}

	public long getEpochMillis() {
		return epochMillis;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Timestamp timestamp = (Timestamp) o;
		return epochMillis == timestamp.epochMillis;
	}

	@Override
	public int hashCode() {
		return Objects.hash(epochMillis);
	}
}
