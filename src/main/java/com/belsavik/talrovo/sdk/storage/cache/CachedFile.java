/*
 * Extends the shared cache item with a mutable file path and MIME type, and widens equality so
 * that both the inherited state and these two fields must match.
 */
package com.belsavik.talrovo.sdk.storage.cache;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

public class CachedFile extends AbstractCacheItem {

    private String path;
    private String mimeType;

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * path feeds hashCode, so changing it while the object sits in a hash-based collection leaves
     * the object under its old hash.
     */
    public void setPath(final String path) {
        this.path = path;
    }

    public void setMimeType(final String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Checked before the local fields, so two files whose inherited state differs are unequal
        // whatever their path and MIME type.
        if (!super.equals(o)) {
            return false;
        }

        final CachedFile that = (CachedFile) o;

        if (path != null ? !path.equals(that.path) : that.path != null) {
            return false;
        }
        return mimeType != null ? mimeType.equals(that.mimeType) : that.mimeType == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        return result;
    }
}
