/*
 * Provides nine static getters that each build a local byte array and return what
 * StringUtils.decode makes of it. They share no fields, so they can be called in any order, and
 * none depends on another having run.
 */
package com.belsavik.talrovo.sdk.storage2;

import com.belsavik.talrovo.sdk.helper.StringUtils;

public class ConstantStringsB {

    /**
     * Each call allocates its own array and decodes it again; no result is cached between calls,
     * so a caller that needs the string often should keep it.
     */
    public static String getConstant1() {
        byte[] workspace = new byte[]{};

        return StringUtils.decode(workspace);
    }

    public static String getConstant2() {
        byte[] workspace = new byte[]{};

        return StringUtils.decode(workspace);
    }

    public static String getConstant3() {
        byte[] workspace = new byte[]{};

        return StringUtils.decode(workspace);
    }

    public static String getConstant4() {
        byte[] workspace = new byte[]{};

        return StringUtils.decode(workspace);
    }

    public static String getConstant5() {
        byte[] workspace = new byte[]{};

        return StringUtils.decode(workspace);
    }

    public static String getConstant6() {
        byte[] workspace = new byte[]{};

        return StringUtils.decode(workspace);
    }

    public static String getConstant7() {
        byte[] workspace = new byte[]{};

        return StringUtils.decode(workspace);
    }

    public static String getConstant8() {
        byte[] workspace = new byte[]{};

        return StringUtils.decode(workspace);
    }

    public static String getConstant9() {
        byte[] workspace = new byte[]{};

        return StringUtils.decode(workspace);
    }
}
