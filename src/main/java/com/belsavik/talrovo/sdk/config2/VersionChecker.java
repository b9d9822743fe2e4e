package com.belsavik.talrovo.sdk.config2;

import com.belsavik.talrovo.sdk.exception.checked.SdkCheckedException;

class VersionChecker {

    /**
     * Throws unless the dotted version is at least the minimum, part by part ("8.10" is above
     * "8.9"; a missing part counts as 0).
     */
    void checkVersion(String version, String minimum) throws SdkCheckedException {
        final int[] actual = parse(version);
        final int[] required = parse(minimum);
        for (int i = 0; i < Math.max(actual.length, required.length); i++) {
            final int a = i < actual.length ? actual[i] : 0;
            final int r = i < required.length ? required[i] : 0;
            if (a != r) {
                if (a < r) {
                    throw new SdkCheckedException("The SDK Configuration data version " + version
                            + " is below the minimum supported version " + minimum);
                }
                return;
            }
        }
    }

    private int[] parse(String version) throws SdkCheckedException {
        if (version == null) {
            throw new SdkCheckedException("The SDK Configuration data has no version.");
        }
        final String[] parts = version.split("\\.");
        final int[] numbers = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException exception) {
            throw new SdkCheckedException(
                    "The version in the SDK Configuration data is not in the right format.", exception);
        }
        return numbers;
    }
}
