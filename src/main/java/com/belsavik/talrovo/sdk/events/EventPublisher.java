package com.belsavik.talrovo.sdk.events;

/**
 * Hands an event to everyone subscribed to its class.
 */
public interface EventPublisher {

    void publish(Object event);
}
