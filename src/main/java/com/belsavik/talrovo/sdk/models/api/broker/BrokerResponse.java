package com.belsavik.talrovo.sdk.models.api.broker;

import java.util.List;

/**
 * The fields every broker reply may carry beside its own: the errors it reports and a renewed
 * session token.
 */
public interface BrokerResponse {

    /**
     * Null or empty when the call succeeded.
     */
    List<ErrorResponseItem> getErrors();

    ExpiringToken getExpiringToken();
}
