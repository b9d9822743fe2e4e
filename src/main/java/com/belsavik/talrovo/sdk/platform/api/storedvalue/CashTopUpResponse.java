package com.belsavik.talrovo.sdk.platform.api.storedvalue;

/**
 * The cash top-up barcode: its payload and when it expires (milliseconds since the epoch).
 */
public class CashTopUpResponse {

    private final String label;
    private final long timestamp;

    public CashTopUpResponse(String label, long timestamp) {
        this.label = label;
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
