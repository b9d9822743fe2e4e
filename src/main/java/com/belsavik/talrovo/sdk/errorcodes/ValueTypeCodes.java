package com.belsavik.talrovo.sdk.errorcodes;

/**
 * This is a sparse set: only 1, 8 and 12 are defined. The ticket service answers an unsupported
 * request with 8 and an invalid value with 12.
 */
public class ValueTypeCodes {

    public static final Integer CODE_1 = 1;

    public static final Integer CODE_8 = 8;

    public static final Integer CODE_12 = 12;

    public static final Integer CODE_UNSUPPORTED = CODE_8;

    public static final Integer CODE_INVALID_VALUE = CODE_12;
}
