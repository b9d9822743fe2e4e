package com.belsavik.talrovo.sdk.model.ticket;

public enum Outcome {

    SUCCESS,
    FAILED,
    FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE;

    /**
     * Matching is exact and case-sensitive, so "success" parses to FAILED.
     */
    public static Outcome parse(String name) {
        try {
            return Enum.valueOf(Outcome.class, name);
        } catch (Exception e) {
            return FAILED; // Unrecognised or null names fall back to FAILED.
        }
    }
}
