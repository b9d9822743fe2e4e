/*
 * An error cause with the fixed type "purchase" that carries numeric codes for basket, order and
 * stored-value failures. Numbered constants run from 100 to 168, named constants alias some of
 * them, and codes 169 to 183 exist only as names. Both constructors end in the three-argument one,
 * and the two-argument form passes a null cause.
 */
package com.belsavik.talrovo.sdk.purchase;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class PurchaseException extends ErrorCause {

    /**
     * The numbering has gaps at 119, 124, 128, 129, 142, 143, 145 and 146. Never derive a code by
     * arithmetic or loop over the range.
     */
    public static final Integer CODE_100 = 100;
    public static final Integer CODE_101 = 101;
    public static final Integer CODE_102 = 102;
    public static final Integer CODE_103 = 103;
    public static final Integer CODE_104 = 104;
    public static final Integer CODE_105 = 105;
    public static final Integer CODE_106 = 106;
    public static final Integer CODE_107 = 107;
    public static final Integer CODE_108 = 108;
    public static final Integer CODE_109 = 109;
    public static final Integer CODE_110 = 110;
    public static final Integer CODE_111 = 111;
    public static final Integer CODE_112 = 112;
    public static final Integer CODE_113 = 113;
    public static final Integer CODE_114 = 114;
    public static final Integer CODE_115 = 115;
    public static final Integer CODE_116 = 116;
    public static final Integer CODE_117 = 117;
    public static final Integer CODE_118 = 118;
    public static final Integer CODE_120 = 120;
    public static final Integer CODE_121 = 121;
    public static final Integer CODE_122 = 122;
    public static final Integer CODE_123 = 123;
    public static final Integer CODE_125 = 125;
    public static final Integer CODE_126 = 126;
    public static final Integer CODE_127 = 127;
    public static final Integer CODE_130 = 130;
    public static final Integer CODE_131 = 131;
    public static final Integer CODE_132 = 132;
    public static final Integer CODE_133 = 133;
    public static final Integer CODE_134 = 134;
    public static final Integer CODE_135 = 135;
    public static final Integer CODE_136 = 136;
    public static final Integer CODE_137 = 137;
    public static final Integer CODE_138 = 138;
    public static final Integer CODE_139 = 139;
    public static final Integer CODE_140 = 140;
    public static final Integer CODE_141 = 141;
    public static final Integer CODE_144 = 144;
    public static final Integer CODE_147 = 147;
    public static final Integer CODE_148 = 148;
    public static final Integer CODE_149 = 149;
    public static final Integer CODE_150 = 150;
    public static final Integer CODE_151 = 151;
    public static final Integer CODE_152 = 152;
    public static final Integer CODE_153 = 153;
    public static final Integer CODE_154 = 154;
    public static final Integer CODE_155 = 155;
    public static final Integer CODE_156 = 156;
    public static final Integer CODE_157 = 157;
    public static final Integer CODE_158 = 158;
    public static final Integer CODE_159 = 159;
    public static final Integer CODE_160 = 160;
    public static final Integer CODE_161 = 161;
    public static final Integer CODE_162 = 162;
    public static final Integer CODE_163 = 163;
    public static final Integer CODE_164 = 164;
    public static final Integer CODE_165 = 165;
    public static final Integer CODE_166 = 166;
    public static final Integer CODE_167 = 167;
    public static final Integer CODE_168 = 168;

    /**
     * The named codes. Where a name shares its check with a numbered code, it is that code.
     */
    public static final Integer BASKET_NOT_FOUND = CODE_101;
    /**
     * FEATURE_DISABLED is the same Integer as CODE_108, so a check against either name matches the
     * same errors.
     */
    public static final Integer FEATURE_DISABLED = CODE_108;
    /**
     * Named-only codes start at 169, one past the highest numbered constant CODE_168, so they
     * never collide with a CODE_ value; they run without a gap up to 178. Codes here are above 127
     * and outside Integer's small-value cache, so compare a received code with equals rather than
     * ==.
     */
    public static final Integer NEGATIVE_QUANTITY = 169;
    public static final Integer PRODUCT_NOT_FOUND = 170;
    public static final Integer QUANTITY_LIMIT_EXCEEDED = 171;
    public static final Integer CODE_TOKEN_ERROR = 172;
    public static final Integer CODE_NO_ACCOUNT = 173;
    public static final Integer CODE_PAYMENT_FAILED = 174;
    public static final Integer CODE_CVV_FAILED = 175;
    public static final Integer CODE_PURCHASE_ALREADY_SUCCEEDED = 176;
    public static final Integer CODE_PURCHASE_IN_PROGRESS = 177;
    public static final Integer CODE_PURCHASE_CONFLICT = 178;

    /**
     * The stored-value (top-up) jobs' names: the order checks' codes where the check is the same
     * (an account is needed, the "SDK" feature is off), the payment's where the failure is.
     */
    public static final Integer NOT_LOGGED_IN = CODE_106;
    /**
     * These are the same values the order flow uses: FEATURE_UNAVAILABLE is 108, PAYMENT_FAILED is
     * 174 and CVV_FAILURE is 175. The code alone therefore cannot tell a top-up failure from an
     * order failure, and the type is "purchase" for both.
     */
    public static final Integer FEATURE_UNAVAILABLE = FEATURE_DISABLED;
    public static final Integer PAYMENT_FAILED = CODE_PAYMENT_FAILED;
    public static final Integer CVV_FAILURE = CODE_CVV_FAILED;
    /**
     * 179 to 183 continue straight after 178 and are used only by stored-value names; the three
     * amount checks get their own codes, for example AMOUNT_TOO_HIGH is 182.
     */
    public static final Integer STORED_VALUE_UNAVAILABLE = 179;
    public static final Integer CONFIG_NOT_FOUND = 180;
    public static final Integer AMOUNT_TOO_LOW = 181;
    public static final Integer AMOUNT_TOO_HIGH = 182;
    public static final Integer AMOUNT_OUT_OF_RANGE = 183;

    /**
     * Delegates with a null cause, so new PurchaseException(NEGATIVE_QUANTITY, msg) carries code
     * 169 and type "purchase" with nothing chained.
     */
    public PurchaseException(Integer code, String message) {
        this(code, message, null);
    }

    public PurchaseException(Integer code, String message, ErrorCause cause) {
        super("purchase", code, message, cause);
    }
}
