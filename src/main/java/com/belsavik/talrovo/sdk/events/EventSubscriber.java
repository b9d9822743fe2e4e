package com.belsavik.talrovo.sdk.events;

public interface EventSubscriber<T> {

    void onEvent(T event);
}
