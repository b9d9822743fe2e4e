package com.belsavik.talrovo.sdk.order.model;

import java.util.Objects;

/**
 * Immutable, but the constructor accepts nulls that equals cannot handle.
 */
public class Address {

	private final String city;
	private final String state;
	private final String zip;
	private final String country;

	public Address(String city, String state, String zip, String country) {
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	public String getCountry() {
		return country;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Address address = (Address) o;
		// All four fields are dereferenced, so each must be non-null on the receiver, or equals
		// throws NullPointerException.
		return city.equals(address.city) &&
			state.equals(address.state) &&
			zip.equals(address.zip) &&
			country.equals(address.country);
	}

	@Override
	public int hashCode() {
		return Objects.hash(city, state, zip, country);
	}
}
