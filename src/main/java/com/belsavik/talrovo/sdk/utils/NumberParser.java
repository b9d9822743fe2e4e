package com.belsavik.talrovo.sdk.utils;

/**
 * Reads whole numbers from text, such as the values of a template file.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /**
     * @throws NumberParsingException when the text is not a whole number (surrounding spaces are
     *                                allowed)
     */
    public static Integer parseInteger(final String text) throws NumberParsingException {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            throw new NumberParsingException(text);
        }
    }
}
