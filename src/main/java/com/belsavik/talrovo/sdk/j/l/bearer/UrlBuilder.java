/*
 * Assembles the HTTPS URL for a rider ETA endpoint. Each fluent setter stores one part and returns
 * the same builder. build checks the required parts, then joins them in a fixed order without URL
 * encoding.
 */
package com.belsavik.talrovo.sdk.j.l.bearer;

public class UrlBuilder {

    private String hostname;
    private String brandId;
    private String identifier;
    private String identifierType;
    private String path;
    private String query;

    public UrlBuilder hostname(final String hostname) {
        this.hostname = hostname;
        return this;
    }

    public UrlBuilder brandId(final String brandId) {
        this.brandId = brandId;
        return this;
    }

    public UrlBuilder identifier(final String identifier) {
        this.identifier = identifier;
        return this;
    }

    public UrlBuilder identifierType(final String identifierType) {
        this.identifierType = identifierType;
        return this;
    }

    public UrlBuilder path(final String path) {
        this.path = path;
        return this;
    }

    public UrlBuilder query(final String query) {
        this.query = query;
        return this;
    }

    public String build() {
        // Every part except query is required, and the first null part found throws a
        // RuntimeException naming it.
        if (hostname == null) {
            throw new RuntimeException("hostname cannot be null");
        } else if (brandId == null) {
            throw new RuntimeException("brandId cannot be null");
        } else if (identifier == null) {
            throw new RuntimeException("identifier cannot be null");
        } else if (identifierType == null) {
            throw new RuntimeException("identifier type cannot be null");
        } else if (path == null) {
            throw new RuntimeException("path cannot be null");
        }

        final StringBuilder url = new StringBuilder();
        url.append("https://");
        url.append(hostname);
        url.append("/edge/eta/v1/rider/");
        url.append(brandId);
        url.append("/");
        url.append(identifierType);
        url.append("/");
        url.append(identifier);
        // A slash is added only when path lacks one, so both eta and /eta give .../i/eta.
        if (!path.startsWith("/")) {
            url.append("/");
        }
        url.append(path);
        if (query != null) {
            if (!query.startsWith("?")) {
                url.append("?");
            }
            url.append(query);
        }
        return url.toString();
    }
}
