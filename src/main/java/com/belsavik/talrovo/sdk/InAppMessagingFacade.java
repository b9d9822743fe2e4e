package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.messaging2.HomeMessageJob;

/**
 * The in-app messages the brand's messaging host has for this app (and the logged-in account).
 */
public class InAppMessagingFacade {

    private final ServiceLocator serviceLocator;

    InAppMessagingFacade(final ServiceLocator locator, final CallbackDispatcher dispatcher) {
        this.serviceLocator = locator;
    }

    /**
     * The home screen's messages as the host's JSON text, fetched on the calling thread. Failures
     * are InAppMessagingExceptions.
     */
    public ApiResult<String> getMainMessages() {
        return new ApiResult<>(serviceLocator.get(HomeMessageJob.class).fetch());
    }
}
