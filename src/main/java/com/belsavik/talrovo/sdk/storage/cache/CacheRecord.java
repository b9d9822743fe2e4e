/*
 * Holds the descriptive fields of one cached download (url, etag, content length, content type and
 * checksum), each set once in the constructor with no null check. Two records are equal only when
 * all five fields match, and hashCode covers the same five, so records can serve as map keys or
 * set members.
 */
package com.belsavik.talrovo.sdk.storage.cache;

import java.util.Objects;

public class CacheRecord {

    private final String url;
    private final String etag;
    /**
     * Boxed Long, so an unknown length can be held as null, which equals treats as different from
     * a length of 0.
     */
    private final Long contentLength;
    private final String contentType;
    private final String checksum;

    public CacheRecord(final String url,
                       final String etag,
                       final Long contentLength,
                       final String contentType,
                       final String checksum) {
        this.url = url;
        this.etag = etag;
        this.contentLength = contentLength;
        this.contentType = contentType;
        this.checksum = checksum;
    }

    public String getUrl() {
        return url;
    }

    public String getEtag() {
        return etag;
    }

    public Long getContentLength() {
        return contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    public String getChecksum() {
        return checksum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof means an instance of a subclass is never equal to
        // a plain CacheRecord, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final CacheRecord that = (CacheRecord) o;
        // Fields are compared through Objects.equals, which accepts nulls.
        // hashCode goes through Objects.hash, which accepts nulls.
        return Objects.equals(url, that.url)
               && Objects.equals(etag, that.etag)
               && Objects.equals(contentLength, that.contentLength)
               && Objects.equals(contentType, that.contentType)
               && Objects.equals(checksum, that.checksum);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, etag, contentLength, contentType, checksum);
    }
}
