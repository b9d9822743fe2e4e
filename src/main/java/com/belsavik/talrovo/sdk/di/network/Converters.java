package com.belsavik.talrovo.sdk.di.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns the SDK's request bytes into OkHttp request bodies.
 */
public final class Converters {

    private Converters() {
    }

    /**
     * Bodies sent as JSON text in UTF-8, the content type every SDK request declares.
     */
    public static class JsonFactory {

        private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        public RequestBody create(byte[] body) {
            return RequestBody.create(body, JSON);
        }
    }
}
