package com.belsavik.talrovo.sdk.di.storage2;

import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.storage2.AsyncReader;
import com.belsavik.talrovo.sdk.storage2.RawFileStore;
import com.belsavik.talrovo.sdk.storage2.Result;

/**
 * Reads files by their plain path (the extracted templates).
 */
public class DefaultAsyncReader implements AsyncReader {

    private final RawFileStore rawFileStore;
    private final ErrorConverter errorConverter;

    public DefaultAsyncReader(RawFileStore rawFileStore, ErrorConverter errorConverter) {
        this.rawFileStore = rawFileStore;
        this.errorConverter = errorConverter;
    }

    @Override
    public Result<byte[]> readBytes(String key) {
        try {
            return new Result<>(rawFileStore.read(key), null);
        } catch (Exception e) {
            return new Result<>(null, errorConverter.toServiceError(e));
        }
    }

    @Override
    public Result<Boolean> exists(String key) {
        try {
            return new Result<>(rawFileStore.exists2(key), null);
        } catch (Exception e) {
            return new Result<>(null, errorConverter.toServiceError(e));
        }
    }
}
