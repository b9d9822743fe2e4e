package com.belsavik.talrovo.sdk.model;

/**
 * A ticket's activation backup: the activation count, the start of the latest activation and the
 * first activation.
 */
public class ActivationTimestamps {

    private final Integer activationCount;
    private final Long activationStartTimestamp;
    private final Long firstActivationTimestamp;

    public ActivationTimestamps(Integer activationCount, Long activationStartTimestamp,
                                Long firstActivationTimestamp) {
        this.activationCount = activationCount;
        this.activationStartTimestamp = activationStartTimestamp;
        this.firstActivationTimestamp = firstActivationTimestamp;
    }

    public Integer getActivationCount() {
        return activationCount;
    }

    public Long getActivationStartTimestamp() {
        return activationStartTimestamp;
    }

    public Long getFirstActivationTimestamp() {
        return firstActivationTimestamp;
    }
}
