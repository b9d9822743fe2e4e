package com.belsavik.fields;

/**
 * Codes are fixed in the constructor, so reordering these constants does not change them.
 */
public enum ScannerType implements CodedValue {
    UNIT_WITH_SCANNER((byte) 0x00),
    HEADLESS_SCAN_SERVER((byte) 0x01);

    private final byte code;

    ScannerType(byte code) {
        this.code = code;
    }

    @Override
    public byte getCode() {
        return code;
    }
}
