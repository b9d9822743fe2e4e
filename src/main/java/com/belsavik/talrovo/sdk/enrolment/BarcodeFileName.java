package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.storage2.ConstantStringsB;

/**
 * The name of the barcode file in the barcode folder, a hidden string.
 */
final class BarcodeFileName {

    private BarcodeFileName() {
    }

    static String name() {
        return ConstantStringsB.getConstant9();
    }
}
