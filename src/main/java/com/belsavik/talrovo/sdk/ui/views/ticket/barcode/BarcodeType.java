package com.belsavik.talrovo.sdk.ui.views.ticket.barcode;

/**
 * The symbology a barcode image is drawn in: a QR code, or an Aztec code.
 */
public enum BarcodeType {
    QR,
    AZTEC
}
