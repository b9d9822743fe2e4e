package com.belsavik.talrovo.sdk.errorcodes;

/**
 * This is a sparse set: only 1, 8 and 12 are defined.
 */
public class ValueTypeCodes {

    public static final Integer CODE_1 = 1;

    public static final Integer CODE_8 = 8;

    public static final Integer CODE_12 = 12;
}
