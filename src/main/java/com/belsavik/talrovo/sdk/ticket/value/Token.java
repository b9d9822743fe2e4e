/*
 * Immutable wrapper around a string. Two tokens are equal when their strings are equal or both
 * null, and the hash is the string's hash, or 0 for null.
 */
package com.belsavik.talrovo.sdk.ticket.value;

public class Token {

    private final String value;

    public Token(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Token token = (Token) o;

        return value != null ? value.equals(token.value) : token.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
