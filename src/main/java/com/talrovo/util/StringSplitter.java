package com.talrovo.util;

import java.util.regex.Pattern;

public class StringSplitter {

    /**
     * Splits at every occurrence of the literal separator, keeping empty pieces, so "A|" gives
     * {"A", ""}.
     */
    public static String[] split(final String s, final String separator) {
        return s.split(Pattern.quote(separator), -1);
    }
}
