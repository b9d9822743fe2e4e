package com.belsavik.talrovo.sdk.events;

/**
 * The subscribing side of the SDK's event bus, given to the app.
 */
public class EventBusProvider {

    private final EventBus eventBus;

    public EventBusProvider(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public <T> Subscription subscribe(Class<T> type, EventSubscriber<T> subscriber) {
        return eventBus.subscribe(type, subscriber);
    }
}
