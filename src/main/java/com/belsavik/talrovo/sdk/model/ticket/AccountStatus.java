/*
 * Account status values with a parser that never throws.
 */
package com.belsavik.talrovo.sdk.model.ticket;

public enum AccountStatus {

    ACTIVE,
    UNBOUND,
    EXPIRED,
    CANCELLED,
    UNKNOWN;

    /**
     * Matches the exact constant name, case-sensitive; other text such as "active", or null, gives
     * UNKNOWN instead of an exception.
     */
    public static AccountStatus parse(String name) {
        try {
            return Enum.valueOf(AccountStatus.class, name);
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return UNKNOWN;
        }
    }
}
