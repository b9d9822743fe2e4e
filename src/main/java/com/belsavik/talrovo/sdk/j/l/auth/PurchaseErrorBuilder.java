package com.belsavik.talrovo.sdk.j.l.auth;

import com.belsavik.talrovo.sdk.error.ErrorCause;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the failure of a service call into an error of the caller's domain. A service error listed
 * by (service name, code) becomes the error it is mapped to, with the service error as its cause;
 * anything else becomes a network error of the caller's domain wrapping the failure.
 */
public class PurchaseErrorBuilder {

    private final String domain;
    private final List<Mapping> mappings;

    private PurchaseErrorBuilder(String domain, List<Mapping> mappings) {
        this.domain = domain;
        this.mappings = mappings;
    }

    /**
     * Walks the cause chain from the outermost cause inward; the first cause with a mapping wins.
     */
    public ErrorCause build(ErrorCause cause) {
        for (ErrorCause nested = cause; nested != null; nested = nested.getCause()) {
            for (Mapping mapping : mappings) {
                if (mapping.type.equals(nested.getDomain()) && mapping.code.equals(nested.getCode())) {
                    return new ErrorCause(mapping.domain, mapping.newCode, mapping.message, nested);
                }
            }
        }
        return new ErrorCause(domain, ErrorCause.NETWORK_ERROR, "Underlying network error.", cause);
    }

    private static final class Mapping {
        final String type;
        final Integer code;
        final String domain;
        final Integer newCode;
        final String message;

        Mapping(String type, Integer code, String domain, Integer newCode, String message) {
            this.type = type;
            this.code = code;
            this.domain = domain;
            this.newCode = newCode;
            this.message = message;
        }
    }

    public static class Builder {

        private final String domain;
        private final List<Mapping> mappings = new ArrayList<>();

        public Builder(String domain) {
            this.domain = domain;
        }

        /**
         * Maps the service error (type, code) to (domain, newCode, message). Mappings are tried in
         * the order added.
         */
        public Builder add(String type, Integer code, String domain, Integer newCode, String message) {
            mappings.add(new Mapping(type, code, domain, newCode, message));
            return this;
        }

        public PurchaseErrorBuilder build() {
            return new PurchaseErrorBuilder(domain, new ArrayList<>(mappings));
        }
    }
}
