package com.belsavik.talrovo.sdk.internal.model.ticket;

/**
 * A ticket's validation colour settings: the colour, whether an activation not yet synced shows
 * it, and how long (seconds) an activation counts as recent.
 */
public class ColourSettings {

    private final String colour;
    private final Boolean unsyncedActivationEnabled;
    private final Integer recentActivationDurationInSeconds;

    public ColourSettings(String colour, Boolean unsyncedActivationEnabled,
                          Integer recentActivationDurationInSeconds) {
        this.colour = colour;
        this.unsyncedActivationEnabled = unsyncedActivationEnabled;
        this.recentActivationDurationInSeconds = recentActivationDurationInSeconds;
    }

    public String getColour() {
        return colour;
    }

    public Boolean isUnsyncedActivationEnabled() {
        return unsyncedActivationEnabled;
    }

    public Integer getRecentActivationDurationInSeconds() {
        return recentActivationDurationInSeconds;
    }
}
