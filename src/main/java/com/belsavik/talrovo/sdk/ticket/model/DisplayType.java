package com.belsavik.talrovo.sdk.ticket.model;

public enum DisplayType {

    VISUAL,
    BARCODE,
    UNKNOWN;

    // Unrecognised or null names map to UNKNOWN.
    public static DisplayType fromName(String name) {
        try {
            // Matching is exact and case-sensitive: "barcode" yields UNKNOWN, not BARCODE.
            return DisplayType.valueOf(DisplayType.class, name);
        } catch (Exception exception) {
            return UNKNOWN;
        }
    }
}
