package com.belsavik.talrovo.sdk.validation;

import java.util.List;

/**
 * The Result of a pattern calculating job that calculates the colours that make up a validation pattern.
 */
public class PatternResult {

    private final ColourPattern pattern;

    PatternResult(final ColourPattern pattern) {
        this.pattern = pattern;
    }

    /**
     * Recomputed from the clock on every call, so repeated calls can return different colours.
     */
    public List<Integer> getColours() {
        return pattern.getColours();
    }
}
