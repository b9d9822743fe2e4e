package com.belsavik.talrovo.sdk.ui.views.ticket.barcode;

/**
 * The symbology a barcode image is drawn in: a QR code, or an Aztec code.
 */
public enum BarcodeType {
    QR,
    AZTEC;

    /**
     * The type a barcode of the given symbology is drawn in: "QR" a QR code, any other an Aztec
     * code.
     */
    public static BarcodeType forSymbology(final String symbology) {
        return "QR".equals(symbology) ? QR : AZTEC;
    }
}
