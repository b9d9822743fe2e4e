package com.belsavik.talrovo.sdk.model;

/**
 * A ticket's activation details ("activationDetails" of the ticket record).
 */
public class PaymentDetails {

    private Integer activations;
    private Long activationStartTimestamp;
    private Long firstActivationTimestamp;

    public Integer getActivations() {
        return activations;
    }

    public void setActivations(Integer activations) {
        this.activations = activations;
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
}
