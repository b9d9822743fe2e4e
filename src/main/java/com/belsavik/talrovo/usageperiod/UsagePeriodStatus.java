package com.belsavik.talrovo.usageperiod;

/**
 * A ticket's usage period as evaluated: when it expires, how many usage periods have begun (1, or
 * 0 when the validity ends before one could), how many the ticket may begin and whether a begun
 * one is running.
 */
public class UsagePeriodStatus {

    private final long expiryTime;
    private final int activationCount;
    private final int maxActivations;
    private final boolean activated;

    public UsagePeriodStatus(long expiryTime, int activationCount, int maxActivations, boolean activated) {
        this.expiryTime = expiryTime;
        this.activationCount = activationCount;
        this.maxActivations = maxActivations;
        this.activated = activated;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public int getActivationCount() {
        return activationCount;
    }

    public int getMaxActivations() {
        return maxActivations;
    }

    public boolean isActivated() {
        return activated;
    }
}
