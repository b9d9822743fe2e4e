/*
 * Error type for the "storage" domain; the three constructors fix that domain and differ only in
 * whether a message, a cause or both are given. The class holds numeric codes from 100 to 212 in
 * groups, plus named aliases for the first five. The codes are boxed Integer constants, so compare
 * a received code with them using equals: Java caches boxed values only from -128 to 127, so a
 * separately boxed 128 or 201 is a different object and == would fail.
 */
package com.belsavik.talrovo.sdk.error.storage;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class StorageError extends ErrorCause {

    public static final Integer errorCode100 = 100;
    public static final Integer errorCode101 = 101;
    public static final Integer errorCode102 = 102;
    public static final Integer errorCode103 = 103;
    public static final Integer errorCode104 = 104;
    public static final Integer errorCode105 = 105;
    public static final Integer errorCode106 = 106;
    /**
     * The declarations are not in numeric order (111 sits between 106 and 107) and the sequence
     * skips values such as 117 to 126; only the values matter, not their position.
     */
    public static final Integer errorCode111 = 111;
    public static final Integer errorCode107 = 107;
    public static final Integer errorCode108 = 108;
    public static final Integer errorCode109 = 109;
    public static final Integer errorCode110 = 110;
    public static final Integer errorCode112 = 112;
    public static final Integer errorCode113 = 113;
    public static final Integer errorCode114 = 114;
    public static final Integer errorCode115 = 115;
    public static final Integer errorCode116 = 116;
    public static final Integer errorCode127 = 127;
    public static final Integer errorCode128 = 128;
    public static final Integer errorCode129 = 129;
    public static final Integer errorCode136 = 136;
    public static final Integer errorCode137 = 137;
    public static final Integer errorCode138 = 138;
    public static final Integer errorCode139 = 139;
    public static final Integer errorCode140 = 140;
    public static final Integer errorCode141 = 141;
    public static final Integer errorCode142 = 142;
    public static final Integer errorCode143 = 143;
    public static final Integer errorCode145 = 145;
    public static final Integer errorCode147 = 147;

    public static final Integer errorCode164 = 164;
    public static final Integer errorCode165 = 165;
    public static final Integer errorCode166 = 166;

    public static final Integer errorCode174 = 174;
    public static final Integer errorCode176 = 176;
    public static final Integer errorCode177 = 177;
    public static final Integer errorCode179 = 179;
    public static final Integer errorCode180 = 180;

    public static final Integer errorCode178 = 178;
    public static final Integer errorCode181 = 181;
    public static final Integer errorCode183 = 183;
    public static final Integer errorCode184 = 184;

    public static final Integer errorCode186 = 186;
    public static final Integer errorCode187 = 187;
    public static final Integer errorCode188 = 188;

    public static final Integer errorCode201 = 201;
    public static final Integer errorCode202 = 202;
    public static final Integer errorCode203 = 203;
    public static final Integer errorCode204 = 204;

    public static final Integer errorCode205 = 205;
    public static final Integer errorCode206 = 206;
    public static final Integer errorCode207 = 207;
    public static final Integer errorCode208 = 208;

    public static final Integer errorCode209 = 209;
    public static final Integer errorCode210 = 210;
    public static final Integer errorCode211 = 211;
    public static final Integer errorCode212 = 212;

    /**
     * Named aliases for codes 100 to 104; each refers to the same Integer object as its numbered
     * constant, e.g. CODE_NO_DATA is errorCode102, so both names compare equal.
     */
    public static final Integer CODE_READ_FAILED = errorCode100;
    public static final Integer CODE_WRITE_FAILED = errorCode101;
    public static final Integer CODE_NO_DATA = errorCode102;
    public static final Integer FILE_DELETION_FAILED = errorCode103;
    public static final Integer errorCodeItemNotFound = errorCode104;

    /**
     * Message-only form: calls the three-argument ErrorCause constructor, so no cause is attached.
     */
    public StorageError(final Integer code,
                        final String message) {
        super("storage",
                code,
                message);
    }

    /**
     * Cause-only form: passes an explicit null message and keeps the given cause as the chain.
     */
    public StorageError(final Integer code,
                        final ErrorCause cause) {
        super("storage",
                code,
                null,
                cause);
    }

    public StorageError(final Integer code,
                        final String message,
                        final ErrorCause cause) {
        super("storage",
                code,
                message,
                cause);
    }
}
