package com.belsavik.talrovo.sdk.helper;

import com.belsavik.talrovo.sdk.exception.checksum.ChecksumDigitException;

/**
 * Perform the Luhn digit-check over a string of digits.
 *
 */
public class LuhnChecker {

    /**
     * Apply a Luhn check to a number-string.
     *
     * @param number Number to apply the digit-check to, including checksum digit.
     * @return true if the digit-check passes.
     * @throws ChecksumDigitException if the string contains an invalid character.
     */
    public boolean isValid(final String number) throws ChecksumDigitException {

        int sum = 0;
        final int len = number.length();
        boolean alt = false;
        // Walks from the rightmost character, which is the check digit, and doubles every second
        // digit to its left.
        for (int i = len - 1; i >= 0; --i) {
            // getNumericValue gives 10 or more for letters and -1 for other characters. Both are
            // rejected below.
            int n = Character.getNumericValue(number.charAt(i));
            if (n < 0 || n > 9) {
                throw new ChecksumDigitException("Encountered unexpected digit: " + n);
            }
            if (alt) {
                n *= 2;
                if (n > 9) {
                    // For a doubled value from 10 to 18, n % 10 + 1 is its digit sum. For example,
                    // 16 gives 7.
                    n = n % 10 + 1;
                }
            }
            sum += n;
            alt = !alt;
        }
        // Example: "79927398713" sums to 70 and passes.
        return (sum % 10 == 0);
    }

    /**
     * Generate an Luhn check digit for a number.
     *
     * @param number String of integers to apply the check-digit to. Characters must be single digits 0-9.
     * @return The check digit, as a character, 0-9
     */
    public char checkDigit(final String number) {
        // Expects digits 0-9 without the check digit. Unlike isValid, no characters are checked
        // here.
        final char[] chars = number.toCharArray();
        reverse(chars);

        // Process the reversed number and apply the Luhn algorithm
        int sum = 0;
        for (int i = 0; i < chars.length; i++) {
            chars[i] -= '0';
            // double the value of every second digit
            if (0 == (i & 1)) {
                chars[i] <<= 1;
                // Subtracting 9 from 10 to 18 gives the digit sum, the same as in isValid.
                chars[i] -= (chars[i] > 9) ? 9 : 0;
            }
            sum += chars[i];
        }
        // The outer % 10 turns a sum ending in 0 into '0' rather than 10. For example,
        // "7992739871" sums to 67, giving '3'.
        return (char) (((10 - (sum % 10)) % 10) + (int) '0');
    }

    private void reverse(final char[] a) {
        // swaps the order of the array
        int last = a.length - 1;
        // XOR swap. The l > r guard stops before the middle, because XOR-swapping an element with
        // itself would zero it.
        for (int r = 0, l = last; l > r; ++r, --l) {
            a[r] ^= a[l];
            a[l] ^= a[r];
            a[r] ^= a[l];
        }
    }
}
