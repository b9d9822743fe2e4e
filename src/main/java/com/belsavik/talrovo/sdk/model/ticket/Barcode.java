package com.belsavik.talrovo.sdk.model.ticket;

/**
 * A ticket barcode ready to show: its payload (sealed anew for a dynamic barcode) and how to draw
 * it.
 */
public class Barcode {

    private final String payload;
    private final String encodingType;
    private final String encodingFormat;
    private final String symbology;
    private final String name;
    private final boolean primary;
    private final boolean dynamic;

    public Barcode(String payload, String encodingType, String encodingFormat, String symbology, String name,
                   boolean primary, boolean dynamic) {
        this.payload = payload;
        this.encodingType = encodingType;
        this.encodingFormat = encodingFormat;
        this.symbology = symbology;
        this.name = name;
        this.primary = primary;
        this.dynamic = dynamic;
    }

    public String getPayload() {
        return payload;
    }

    public String getEncodingType() {
        return encodingType;
    }

    public String getEncodingFormat() {
        return encodingFormat;
    }

    public String getSymbology() {
        return symbology;
    }

    public String getName() {
        return name;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public boolean hasPayload() {
        return payload != null && !payload.isEmpty();
    }
}
