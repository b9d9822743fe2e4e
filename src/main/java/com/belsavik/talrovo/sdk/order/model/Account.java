/*
 * Immutable value holding an account's id, label, code, region and address, all set once through
 * the constructor and exposed by getters. Equality and hashing cover all five fields, so two
 * accounts with the same id but different addresses are unequal.
 */
package com.belsavik.talrovo.sdk.order.model;

import java.util.Objects;

public class Account {

	private final String id;
	private final String label;
	private final String code;
	private final Region region;
	private final Address address;

	public Account(final String id, final String label, final String code, final Region region, final Address address) {
		this.id = id;
		this.label = label;
		this.code = code;
		this.region = region;
		this.address = address;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getCode() {
		return code;
	}

	public Region getRegion() {
		return region;
	}

	public Address getAddress() {
		return address;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Account account = (Account) o;
		// id is dereferenced directly, so it must be non-null on the receiver; the other four
		// fields are compared null-safely and may be null.
		return id.equals(account.id) &&
			Objects.equals(label, account.label) &&
			Objects.equals(code, account.code) &&
			Objects.equals(region, account.region) &&
			Objects.equals(address, account.address);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, label, code, region, address);
	}
}
