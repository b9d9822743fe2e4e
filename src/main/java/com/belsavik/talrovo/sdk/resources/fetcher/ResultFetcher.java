package com.belsavik.talrovo.sdk.resources.fetcher;

import com.belsavik.talrovo.sdk.model.api.barcode.ResourceKey;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.j.barcode.BarcodePayloadEncoder;

/**
 * Fetches a result from the fetcher.
 */
public class ResultFetcher {

    /**
     * The encoder's encodeText supplies the fetched value for the key.
     */
    private final BarcodePayloadEncoder fetcher;
    private final ResourceKey key;

    /**
     * Package-private: instances come from ResultFetcherFactory.
     */
    ResultFetcher(final BarcodePayloadEncoder fetcher,
                  final ResourceKey key) {
        this.fetcher = fetcher;
        this.key = key;
    }

    /**
     * Fetches the result on this thread.
     *
     * @return a FetchResult with either the fetched result (FetchResult.getName()) or the error that made this fetch
     * fail.
     */
    public FetchResult fetch() {
        // Runs synchronously on the calling thread.
        final JobResult<String> result = fetcher.encodeText(key);
        // A failure takes precedence. When one is present, the result is not read and the name is
        // null.
        if (result.hasFailure()) {
            return new FetchResult(null, result.getFailure());
        } else {
            return new FetchResult(result.getResult(), null);
        }
    }

    /**
     * A factory for ResultFetchers for resource types.
     */
    public static class ResultFetcherFactory {

        private final BarcodePayloadEncoder fetcher;

        public ResultFetcherFactory(final BarcodePayloadEncoder fetcher) {
            this.fetcher = fetcher;
        }

        /**
         * Creates a ResultFetcher for a given resource key.
         *
         * @param key key of resource to fetch.
         * @return a new ResultFetcher, do not reuse.
         */
        public ResultFetcher create(final ResourceKey key) {
            // Each call returns a new fetcher, and all of them share this factory's single
            // encoder.
            return new ResultFetcher(fetcher, key);
        }
    }
}
