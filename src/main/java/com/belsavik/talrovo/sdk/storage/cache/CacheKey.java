package com.belsavik.talrovo.sdk.storage.cache;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;

/**
 * Wraps a string key, compared by value.
 */
public class CacheKey extends AbstractObject {

    private final String key;
    private final Credentials credentials;

    public CacheKey(final String key) {
        this(key, null);
    }

    /**
     * As the device install and login replies carry it: the device id and the device's session.
     */
    public CacheKey(final String key, final Credentials credentials) {
        this.key = key;
        this.credentials = credentials;
    }

    public String getKey() {
        return key;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Base-class state must match too, mirroring hashCode, which starts from super.hashCode.
        if (!super.equals(o)) {
            return false;
        }

        final CacheKey cacheKey = (CacheKey) o;

        // A null key is allowed. It equals only another null key and adds 0 to the hash.
        return key != null ? key.equals(cacheKey.key) : cacheKey.key == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    /**
     * The session a device registration opens: userId is its token, secret its expiry in
     * milliseconds since the epoch.
     */
    public static class Credentials {

        private final String userId;
        private final Long secret;

        public Credentials(final String userId, final Long secret) {
            this.userId = userId;
            this.secret = secret;
        }

        public String getUserId() {
            return userId;
        }

        public Long getSecret() {
            return secret;
        }
    }
}
