package com.belsavik.talrovo.sdk.order.model;

import java.util.Objects;

/**
 * Immutable; the constructor accepts nulls, which equals handles.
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
		// Any of the four fields may be null, so each is compared null-safely.
		return Objects.equals(city, address.city) &&
			Objects.equals(state, address.state) &&
			Objects.equals(zip, address.zip) &&
			Objects.equals(country, address.country);
	}

	@Override
	public int hashCode() {
		return Objects.hash(city, state, zip, country);
	}
}
