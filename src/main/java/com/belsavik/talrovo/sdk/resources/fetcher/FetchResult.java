package com.belsavik.talrovo.sdk.resources.fetcher;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Either the name of a resource fetched or an error from fetching it.
 */
public class FetchResult {

    private final String name;
    private final ErrorCause error;

    FetchResult(final String name,
                final ErrorCause error) {
        this.name = name;
        this.error = error;
    }

    /**
     * Test this first. When an error is set, getName returns null.
     */
    public boolean hasError() {
        return error != null;
    }

    public String getName() {
        return name;
    }

    public ErrorCause getError() {
        return error;
    }
}
