/*
 * Value key of a code, a timestamp and a version, each of which may be null, with getters and
 * hand-written null-safe equals and hashCode.
 */
package com.belsavik.talrovo.sdk.keys;

public class VersionKey {

    private final String code;
    private final Long timestamp;
    private final Integer version;

    public VersionKey(String code, Long timestamp, Integer version) {
        this.code = code;
        this.timestamp = timestamp;
        this.version = version;
    }

    public String getCode() {
        return code;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VersionKey that = (VersionKey) o;

        // A field matches when both sides are null or both are equal; null on only one side
        // returns false.
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null)
            return false;
        return version != null ? version.equals(that.version) : that.version == null;

    }

    @Override
    public int hashCode() {
        // Starts from the code's hash, 0 for null, and folds in each later field as 31 * result +
        // hash; for code "a" (97), null timestamp and version 1 this gives 97, then 3007, then
        // 93218.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }
} // end of VersionKey class
