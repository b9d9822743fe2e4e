/*
 * Decides whether a rule string, such as the one ResourceReader finds in a decrypted asset,
 * permits the current environment. isAllowed parses the string into slots keyed by the letters A
 * to Z plus one slot for anything else. It builds the environment's 26 values through fillRules
 * and the subclass hook applyRules, and compares them slot by slot through matchesRule and the
 * hook evaluateRule. Each failure is recorded as a bit in a mask, and the result is false only if
 * that mask shares a bit with deniedMask.
 */
package com.talrovo.c.rules;

import com.talrovo.util.StringSplitter;

public abstract class RestrictionChecker {

    protected PlatformHost platform;
    /**
     * A failed slot denies access only if the same bit is also set in this mask.
     */
    private int deniedMask = 0;

    public RestrictionChecker(final PlatformHost platform) {
        this.platform = platform;
    }

    public boolean isAllowed(final String sas) {
        boolean result = true;
        int evalMask = 0;

        final String[] evalContext = parseRules(sas);

        // if no context - treat as valid
        if (evalContext == null) {
            return true;
        }

        // envs has 26 entries while evalContext has 27, so the loop covers the letters only and
        // slot 26 is handled afterwards.
        final String[] envs = collectRules();
        for (int i = 0; i < envs.length; i++) {
            // ignore if both don't have values
            if ((envs[i] == null) && (evalContext[i] == null)) {
                continue;
            }

            if (!matchesRule(i, envs[i], evalContext[i])) {
                // Bit i marks letter i as failed; for example, a mismatch on D (index 3) sets 1 <<
                // 3 = 8.
                evalMask |= 1 << i;
            }
        }

        // Any unrecognised segment sets bit 26, whatever the environment holds.
        if (evalContext[26] != null) {
            evalMask |= 1 << 26;
        }

        if ((deniedMask & evalMask) != 0) {
            result = false;
        }

        return result;
    }

    /**
     * Slots 2 to 4 come from the platform first, so the subclass can still fill or override any
     * slot afterwards.
     */
    String[] collectRules() {
        final String[] ret = new String[26];

        fillRules(ret);
        applyRules(ret);

        return ret;
    }

    void fillRules(final String[] rules) {
        rules[2] = platform.getLocale();
        rules[3] = platform.getAppId();
        rules[4] = platform.getBuildStage();
    }

    /**
     * Letters A to E skip the subclass hook. Other letters take evaluateRule's verdict when it
     * returns 0 (match) or 1 (mismatch), and any other return value falls through to the plain
     * comparison. That comparison passes when the environment has no value and otherwise needs an
     * exact string match.
     */
    boolean matchesRule(final int pos, final String value, final String expected) {
        switch (pos) {
            case 0: // A
            case 1: // B
            case 2: // C
            case 3: // D
            case 4: // E
                break;

            default:
                final int res = evaluateRule(pos, value, expected);
                if (res == 0) {
                    return true;
                } else if (res == 1) {
                    return false;
                }
                break;
        }

        // might be valid

        // ignore if no value is set
        if (value == null) {
            return true;
        }

        // return equal
        return (expected != null) && expected.equals(value);
    }

    /**
     * Splits on "|". A segment that starts with an uppercase letter and is longer than one
     * character fills that letter's slot with the rest, and a later segment for the same letter
     * overwrites an earlier one. Other segments, a bare letter included, are joined with "|" into
     * slot 26. Example: "Cen|Xfoo|q1" gives slot 2 = "en", slot 23 = "foo" and slot 26 = "q1".
     */
    String[] parseRules(final String sas) {
        if (sas == null) {
            return null;
        }

        final String[] ret = new String[27]; // 26 letters and the none A-Z

        final String[] rules = StringSplitter.split(sas, "|");
        for (int i = 0; i < rules.length; i++) {
            if ((rules[i] == null) || (rules[i].length() <= 0)) {
                continue;
            }

            final int mIndex = rules[i].charAt(0) - 'A';
            if ((mIndex >= 0) && (mIndex < 26) && (rules[i].length() > 1)) {
                ret[mIndex] = rules[i].substring(1);
            } else {
                // add to none A-Z
                if (ret[26] == null) {
                    ret[26] = rules[i];
                } else {
                    ret[26] = ret[26] + "|" + rules[i];
                }
            }
        }

        return ret;
    }

    /**
     * Return 0 for a match, 1 for a mismatch, or anything else to defer to the default equality
     * check.
     */
    protected abstract int evaluateRule(int pos, String value, String expected);

    /**
     * May write into the 26-slot environment array after slots 2 to 4 are filled.
     */
    protected abstract void applyRules(String[] rules);
}
