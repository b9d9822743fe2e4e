/*
 * Immutable two-value holder whose equality and hash are built from both values, null included.
 */
package com.belsavik.talrovo.sdk.helper;

public class Pair<A, B> {

    private final A first;
    private final B second;

    /**
     * Constructs a pair
     * @param first the first value
     * @param second the second value
     */
    public Pair(final A first, final B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // plain Pair.
        if (o == null || getClass() != o.getClass()) return false;

        final Pair pair = (Pair) o;

        if (first != null ? !first.equals(pair.first) : pair.first != null) return false;
        if (second != null ? !second.equals(pair.second) : pair.second != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        // Null parts count as 0; e.g. hashes 1 and 2 give 31 * 1 + 2 = 33, matching the null-safe
        // equals above.
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }
}
