package com.belsavik.talrovo.sdk.errorcodes;

/**
 * This is a sparse set with gaps such as 2 to 6 and 17. Look codes up by name, never by range.
 */
public class StatusCodes {

    public static final Integer CODE_1 = 1;

    public static final Integer CODE_7 = 7;

    public static final Integer CODE_11 = 11;

    public static final Integer CODE_12 = 12;

    public static final Integer CODE_13 = 13;

    public static final Integer CODE_14 = 14;

    public static final Integer CODE_15 = 15;

    public static final Integer CODE_16 = 16;

    public static final Integer CODE_18 = 18;

    /**
     * The account login's user service errors: wrong username or password, and a blocked user.
     */
    public static final Integer INVALID_CREDENTIALS = CODE_1;

    public static final Integer USER_BLOCKED = CODE_18;
}
