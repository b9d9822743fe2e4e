package com.belsavik.talrovo.sdk.events;

public interface Subscription {

    /**
     * No event reaches the subscriber after this call.
     */
    void dispose();
}
