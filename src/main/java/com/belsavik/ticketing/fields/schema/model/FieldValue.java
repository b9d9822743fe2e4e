package com.belsavik.ticketing.fields.schema.model;

/**
 * One field of a payload schema: the wire tag its chunks carry and its field code (the ordinal of
 * its TicketField).
 */
public class FieldValue {

    private final int tag;
    private final int fieldCode;

    public FieldValue(final int tag, final int fieldCode) {
        this.tag = tag;
        this.fieldCode = fieldCode;
    }

    public int getTag() {
        return tag;
    }

    public int getFieldCode() {
        return fieldCode;
    }
}
