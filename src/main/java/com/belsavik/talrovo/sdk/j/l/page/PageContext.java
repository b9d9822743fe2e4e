/*
 * Holds an HTTP transport, a headers builder, a request job factory, a brand ID and an identifier
 * in final fields that are set once at construction.
 */
package com.belsavik.talrovo.sdk.j.l.page;

import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.platform.network.HttpTransport;

public class PageContext {

    private final HttpTransport network;
    private final HttpHeadersBuilder cache;
    private final HttpRequestJob.Factory pageType;
    private final String brandId;
    private final String identifier;


    /**
     * The constructor is package-private, so instances come from code in this package such as
     * PageContextModule.
     */
    PageContext(
        final HttpTransport network, final HttpHeadersBuilder cache, final HttpRequestJob.Factory pageType,
        final String brandId, final String identifier) {
        this.network = network;
        this.cache = cache;
        this.pageType = pageType;
        this.brandId = brandId;
        this.identifier = identifier;
    }


}
