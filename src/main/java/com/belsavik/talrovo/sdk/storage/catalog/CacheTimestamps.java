/*
 * Pairs a last-modified string with the time of the last check, and compares the two by value.
 */
package com.belsavik.talrovo.sdk.storage.catalog;

import java.util.Objects;

public class CacheTimestamps {

    private String lastModified;
    /**
     * Primitive long, so it can never be null and is compared with ==; Objects.hash boxes it to
     * Long before hashing.
     */
    private long lastChecked;

    public CacheTimestamps(final String lastModified, final long lastChecked) {
        this.lastModified = lastModified;
        this.lastChecked = lastChecked;
    }

    public String getLastModified() {
        return lastModified;
    }

    public long getLastChecked() {
        return lastChecked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final CacheTimestamps that = (CacheTimestamps) o;
        // Both fields must match, so an equal lastChecked with one lastModified null and the other
        // set still gives false.
        return lastChecked == that.lastChecked && Objects.equals(lastModified, that.lastModified);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lastModified, lastChecked);
    }
}
