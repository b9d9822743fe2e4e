package com.belsavik.talrovo.sdk.cache.loaders;

import com.belsavik.talrovo.sdk.storage2.ConstantStringsB;

/**
 * The file names of the universal-ticket templates: the downloaded archive in the data folder and
 * the template file inside each extracted template. Both are hidden strings.
 */
final class UniversalTicketFiles {

    private UniversalTicketFiles() {
    }

    static String getTemplateFileName() {
        return ConstantStringsB.getConstant6();
    }

    static String getArchiveFileName() {
        return ConstantStringsB.getConstant8();
    }
}
