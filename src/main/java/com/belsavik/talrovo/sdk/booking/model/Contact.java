/*
 * Holds a person's first name, last name, email and phone as strings fixed in the constructor,
 * with value equality. Any field may be null: equals treats two nulls as equal and hashCode counts
 * a null as 0.
 */
package com.belsavik.talrovo.sdk.booking.model;

import java.util.Objects;

public class Contact {
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String phone;

    public Contact(final String firstName,
                   final String lastName,
                   final String email,
                   final String phone) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Contact contact = (Contact) o;

        // Each field is checked in turn, and the first mismatch returns false. A null here matches
        // only a null in the other contact.
        if (firstName != null ? !firstName.equals(contact.firstName) : contact.firstName != null) {
            return false;
        }
        if (lastName != null ? !lastName.equals(contact.lastName) : contact.lastName != null) {
            return false;
        }
        if (email != null ? !email.equals(contact.email) : contact.email != null) {
            return false;
        }
        return phone != null ? phone.equals(contact.phone) : contact.phone == null;

    }

    @Override
    public int hashCode() {
        // Rolling hash with multiplier 31, starting from firstName's hash and multiplying the
        // running total by 31 before adding each later field. Swapping values between fields
        // therefore changes the hash, and all four null gives 0.
        int result = firstName != null ? firstName.hashCode() : 0;
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        return result;
    }
}
