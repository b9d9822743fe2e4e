/*
 * Holds immutable metadata for one stored resource (name, path, MIME type and a completion flag),
 * with value equality over all four fields.
 */
package com.belsavik.talrovo.sdk.storage.cache;

import java.util.Objects;

public class ResourceMetadata {

    private final String name;
    private final String path;
    private final String mimeType;
    /**
     * Boxed Boolean, so there are three states: null, true and false are each distinct under
     * equals, and an unknown completion never matches a known one.
     */
    private final Boolean complete;

    public ResourceMetadata(final String name, final String path, final String mimeType, final Boolean complete) {
        this.name = name;
        this.path = path;
        this.mimeType = mimeType;
        this.complete = complete;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Boolean getComplete() {
        return complete;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Each field goes through Objects.equals, so two nulls in the same field count as equal.
        final ResourceMetadata that = (ResourceMetadata) o;
        return Objects.equals(name, that.name)
                && Objects.equals(path, that.path)
                && Objects.equals(mimeType, that.mimeType)
                && Objects.equals(complete, that.complete);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, path, mimeType, complete);
    }
}
