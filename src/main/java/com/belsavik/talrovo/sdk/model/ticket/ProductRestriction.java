package com.belsavik.talrovo.sdk.model.ticket;

/**
 * A product restriction to enrol the account in: its name, whether the account may enrol itself and
 * whether a proof id must come with the enrolment.
 */
public class ProductRestriction {

    private final String name;
    private final Boolean selfServiceEligible;
    private final Boolean proofRequired;

    public ProductRestriction(String name, Boolean selfServiceEligible, Boolean proofRequired) {
        this.name = name;
        this.selfServiceEligible = selfServiceEligible;
        this.proofRequired = proofRequired;
    }

    public String getName() {
        return name;
    }

    public Boolean isSelfServiceEligible() {
        return selfServiceEligible;
    }

    public Boolean isProofRequired() {
        return proofRequired;
    }
}
