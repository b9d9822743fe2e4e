/*
 * Fluent builder for broker URLs. The setters record host, brand id and path, and build rejects
 * any null value with a RuntimeException before joining them under the https scheme and the fixed
 * /broker/enc/rest/V3.5/ prefix.
 */
package com.belsavik.talrovo.sdk.j.l.auth;

/**
 * Constructs broker URLs.
 */
public class UrlBuilder {

    private String hostname;
    private String brandId;
    private String path;

    public UrlBuilder setHostname(String hostname) {
        this.hostname = hostname;
        return this;
    }

    public UrlBuilder setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }

    public UrlBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public String build() {
        if (hostname == null) {
            throw new RuntimeException("hostname cannot be null");
        }
        if (brandId == null) {
            throw new RuntimeException("brandId cannot be null");
        }
        if (path == null) {
            throw new RuntimeException("path cannot be null");
        }

        StringBuilder url = new StringBuilder();
        url.append("https://");
        url.append(hostname);
        url.append("/broker/enc/rest/V3.5/");
        url.append(brandId);
        // Adds the separating slash only when it is missing, so "orders" and "/orders" give the
        // same URL.
        if (!path.startsWith("/")) {
            url.append("/");
        }
        url.append(path);
        return url.toString();
    }
}
