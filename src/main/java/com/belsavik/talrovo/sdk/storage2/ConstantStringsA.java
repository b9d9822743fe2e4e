/*
 * Supplies one string by passing a freshly built byte array to StringUtils.decode on every call.
 */
package com.belsavik.talrovo.sdk.storage2;

import com.belsavik.talrovo.sdk.helper.StringUtils;

public class ConstantStringsA {

    public static String getConstant() {
        byte[] workspace = new byte[]{};

        return StringUtils.decode(workspace);
    }
}
