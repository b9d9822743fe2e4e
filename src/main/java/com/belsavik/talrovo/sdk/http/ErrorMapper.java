/*
 * Translates an SDK error into an ErrorCause under a fixed source by searching its cause chain for
 * an HTTP API error whose JSON body names an error code registered through the Builder. A
 * registered code yields an error carrying the mapped integer code. Every other outcome yields
 * NETWORK_ERROR wrapping the original input.
 */
package com.belsavik.talrovo.sdk.http;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.network.HttpException;
import com.belsavik.talrovo.sdk.helper.CopyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMapper {

    private final String source;
    private final Map<String, Integer> errorCodes;

    ErrorMapper(String source, Map<String, Integer> codes) {
        this.source = source;
        this.errorCodes = CopyUtils.copyMap(codes);
    }

    /**
     * Walks from the given cause inward through getCause. The first HTTP error whose "errorCode"
     * maps to a table entry wins, and that error becomes the new cause. For example, with
     * putCode("X", 7) and a plain error wrapping an HTTP error whose message is {"errorCode":"X"},
     * the result has code 7.
     */
    public ErrorCause mapError(ErrorCause cause) {
        ErrorCause nestedCause = cause;
        while (nestedCause != null) {
            if (isHttpError(nestedCause)) {
                try {
                    JSONObject json = new JSONObject(nestedCause.getMessage());

                    if (json.has("errorCode")) {
                        Integer errorCode = errorCodes.get(json.getString("errorCode"));
                        // An absent or unregistered errorCode falls through to the next cause in
                        // the chain.
                        if (errorCode != null) {
                            return new ErrorCause(
                                    source,
                                    errorCode,
                                    "See the 'Handling Errors from the SDK' page (https://docs.example/sdk/handling-errors) for information about this error.",
                                    nestedCause
                            );
                        }
                    }
                } catch (JSONException e) {
                    // A message that is not valid JSON ends the search at once, even if deeper
                    // causes could map, and the outermost cause is reported.
                    return networkError(cause);
                }
            }
            nestedCause = nestedCause.getCause();
        }
        return networkError(cause);
    }

    private ErrorCause networkError(ErrorCause cause) {
        return new ErrorCause(
                source, ErrorCause.NETWORK_ERROR, "Underlying network error.", cause
        );
    }

    private boolean isHttpError(ErrorCause cause) {
        return HttpException.CODE_API_ERROR.equals(cause.getCode()) &&
                "network.http".equals(cause.getDomain());
    }

    public static class Builder {

        private final String source;
        private final Map<String, Integer> errorCodes;

        public Builder(String source) {
            this.source = source;
            this.errorCodes = new HashMap<>();
        }

        /**
         * A repeated code replaces the earlier mapping, since the codes are kept in a HashMap.
         */
        public Builder putCode(String code, Integer messagingCode) {
            errorCodes.put(code, messagingCode);
            return this;
        }

        public ErrorMapper build() {
            return new ErrorMapper(source, errorCodes);
        }
    }
}
