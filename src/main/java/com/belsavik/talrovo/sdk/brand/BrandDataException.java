/*
 * An error cause with the fixed type "brand_data" and codes 101 to 110, six of which also get
 * names. All four constructors funnel into the three-argument one, which passes "brand_data" to
 * ErrorCause and fills any omitted message or cause with null.
 */
package com.belsavik.talrovo.sdk.brand;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class BrandDataException extends ErrorCause {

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

    /**
     * The names alias codes 101 to 106 in order, so TEMPLATE_DOWNLOAD_FAILED is 101 and
     * STATIONS_INVALID is 106; codes 107 to 110 have no name.
     */
    public static final Integer TEMPLATE_DOWNLOAD_FAILED = CODE_101;
    public static final Integer TEMPLATE_ARCHIVE_MISSING = CODE_102;
    public static final Integer TEMPLATE_UNPACK_FAILED = CODE_103;
    public static final Integer TEMPLATE_LOAD_FAILED = CODE_104;
    public static final Integer STATION_NOT_FOUND = CODE_105;
    public static final Integer STATIONS_INVALID = CODE_106;

    /**
     * The shorter forms pass null for whatever is left out, so new BrandDataException(105) builds
     * the same object as new BrandDataException(105, null, null).
     */
    public BrandDataException(Integer code) {
        this(code, null, null);
    }

    public BrandDataException(Integer code, String message) {
        this(code, message, null);
    }

    public BrandDataException(Integer code, ErrorCause cause) {
        this(code, null, cause);
    }

    public BrandDataException(Integer code, String message, ErrorCause cause) {
        super("brand_data", code, message, cause);
    }
}
