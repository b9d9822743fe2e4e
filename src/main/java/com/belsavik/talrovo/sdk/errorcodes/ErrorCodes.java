/*
 * Holds shared numeric error codes in the 4000 range as boxed Integer constants. It has no
 * behaviour and does not extend ErrorCause.
 */
package com.belsavik.talrovo.sdk.errorcodes;

public class ErrorCodes {

    /**
     * 4001 to 4004 run without a gap, but no constant exists for 4005 to 4009, so the next one
     * jumps to 4010.
     */
    public static final Integer CODE_4001 = 4001;

    public static final Integer CODE_4002 = 4002;

    public static final Integer CODE_4003 = 4003;

    public static final Integer CODE_4004 = 4004;

    /**
     * From 4010 to 4034 every value is present except 4015, so look a code up by its constant
     * rather than computing it or looping over the range. These values are above 127, beyond
     * Integer's small-value cache, so compare a received code with equals: == on separately boxed
     * values can be false.
     */
    public static final Integer CODE_4010 = 4010;
    public static final Integer CODE_4011 = 4011;
    public static final Integer CODE_4012 = 4012;
    public static final Integer CODE_4013 = 4013;
    public static final Integer CODE_4014 = 4014;
    public static final Integer CODE_4016 = 4016;
    public static final Integer CODE_4017 = 4017;
    public static final Integer CODE_4018 = 4018;
    public static final Integer CODE_4019 = 4019;
    public static final Integer CODE_4020 = 4020;
    public static final Integer CODE_4021 = 4021;
    public static final Integer CODE_4022 = 4022;
    public static final Integer CODE_4023 = 4023;
    public static final Integer CODE_4024 = 4024;
    public static final Integer CODE_4025 = 4025;
    public static final Integer CODE_4026 = 4026;
    public static final Integer CODE_4027 = 4027;
    public static final Integer CODE_4028 = 4028;
    public static final Integer CODE_4029 = 4029;
    public static final Integer CODE_4030 = 4030;
    public static final Integer CODE_4031 = 4031;
    public static final Integer CODE_4032 = 4032;
    public static final Integer CODE_4033 = 4033;
    public static final Integer CODE_4034 = 4034;
}
