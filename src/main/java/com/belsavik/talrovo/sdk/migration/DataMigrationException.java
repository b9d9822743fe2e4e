/*
 * An error cause with the fixed type "data.migration". Its constructor forwards code, message and
 * inner cause, and the class declares codes 100 to 107 with one name for each.
 */
package com.belsavik.talrovo.sdk.migration;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class DataMigrationException extends ErrorCause {

    public static final Integer CODE_100 = 100;
    public static final Integer CODE_101 = 101;
    public static final Integer CODE_102 = 102;
    public static final Integer CODE_103 = 103;
    public static final Integer CODE_104 = 104;
    public static final Integer CODE_105 = 105;
    public static final Integer CODE_106 = 106;
    public static final Integer CODE_107 = 107;

    /**
     * The names map one-to-one and in order onto 100 to 107. The five "missing" and "incomplete"
     * names take 100 to 104, and the three "exists" names take 105 to 107, so AUTH_TOKEN_EXISTS is
     * 107.
     */
    public static final Integer MISSING_ENTITLEMENT = CODE_100;
    public static final Integer MISSING_DEVICE_ACCOUNT = CODE_101;
    public static final Integer INCOMPLETE_DEVICE_ACCOUNT = CODE_102;
    public static final Integer INCOMPLETE_USER_ACCOUNT = CODE_103;
    public static final Integer INCOMPLETE_AUTH_TOKEN = CODE_104;
    public static final Integer DEVICE_ACCOUNT_EXISTS = CODE_105;
    public static final Integer USER_ACCOUNT_EXISTS = CODE_106;
    public static final Integer AUTH_TOKEN_EXISTS = CODE_107;

    public DataMigrationException(Integer code, String message, ErrorCause cause) {
        super("data.migration", code, message, cause);
    }
}
