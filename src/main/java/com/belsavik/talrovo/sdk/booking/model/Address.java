/*
 * Immutable postal address made of three nullable strings, compared and hashed field by field in
 * the order street, city, postcode.
 */
package com.belsavik.talrovo.sdk.booking.model;

public class Address {

    private final String street;
    private final String city;
    private final String postcode;

    public Address(String street, String city, String postcode) {
        this.street = street;
        this.city = city;
        this.postcode = postcode;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Address address = (Address) o;

        // Each field check treats two nulls as equal and null against non-null as unequal, and the
        // first mismatch returns false.
        if (street != null ? !street.equals(address.street) : address.street != null) return false;
        if (city != null ? !city.equals(address.city) : address.city != null) return false;
        return postcode != null ? postcode.equals(address.postcode) : address.postcode == null;

    }

    @Override
    public int hashCode() {
        // Nulls count as 0 and each step multiplies by 31. With only city "A" set (hash 65) the
        // result is 65*31 = 2015, while only postcode "A" gives 65, so a field's position changes
        // the hash.
        int result = street != null ? street.hashCode() : 0;
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (postcode != null ? postcode.hashCode() : 0);
        return result;
    }
}
