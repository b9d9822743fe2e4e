package com.belsavik.talrovo.sdk.model;

import com.belsavik.talrovo.sdk.model.common.Amount;

/**
 * A ticket's activation details ("activationDetails" of the ticket record): the activations made
 * and allowed, the length of one activation, the first and the latest activation start and the
 * disclaimer shown before activating. The end of the latest activation is worked out when the
 * ticket loads (TicketUsageReporter) and is not stored.
 */
public class PaymentDetails {

    private final Amount activationDisclaimer;
    private final Integer activationDurationMinutes;
    private Integer activations;
    private final boolean implicitActivation;
    private Integer maxActivations;
    private Long activationStartTimestamp;
    private Long firstActivationTimestamp;
    private Long activationEndTimestamp;

    public PaymentDetails(Amount activationDisclaimer, Integer activationDurationMinutes,
                          Integer activations, boolean implicitActivation) {
        this.activationDisclaimer = activationDisclaimer;
        this.activationDurationMinutes = activationDurationMinutes;
        this.activations = activations;
        this.implicitActivation = implicitActivation;
    }

    public Amount getActivationDisclaimer() {
        return activationDisclaimer;
    }

    public Integer getActivationDurationMinutes() {
        return activationDurationMinutes;
    }

    public Integer getActivations() {
        return activations;
    }

    public void setActivations(Integer activations) {
        this.activations = activations;
    }

    public boolean isImplicitActivation() {
        return implicitActivation;
    }

    /**
     * Null means the ticket may be activated any number of times.
     */
    public Integer getMaxActivations() {
        return maxActivations;
    }

    public void setMaxActivations(Integer maxActivations) {
        this.maxActivations = maxActivations;
    }

    public Long getActivationStartTimestamp() {
        return activationStartTimestamp;
    }

    public void setActivationStartTimestamp(Long activationStartTimestamp) {
        this.activationStartTimestamp = activationStartTimestamp;
    }

    public Long getFirstActivationTimestamp() {
        return firstActivationTimestamp;
    }

    public void setFirstActivationTimestamp(Long firstActivationTimestamp) {
        this.firstActivationTimestamp = firstActivationTimestamp;
    }

    public Long getActivationEndTimestamp() {
        return activationEndTimestamp;
    }

    public void setActivationEndTimestamp(Long activationEndTimestamp) {
        this.activationEndTimestamp = activationEndTimestamp;
    }
}
