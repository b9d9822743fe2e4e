package com.belsavik.talrovo.sdk.helper;

/**
 * Registered by EnvironmentConfigurator; its marker is shared with ServiceCallbacks. No caller uses
 * a member of either yet.
 */
public class CallbackSupport {

    public static class Marker {
    }

    static Marker createMarker() {
        return new Marker();
    }

    static CallbackSupport create() {
        return new CallbackSupport();
    }
}
