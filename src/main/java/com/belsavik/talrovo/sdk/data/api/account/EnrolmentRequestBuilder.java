package com.belsavik.talrovo.sdk.data.api.account;

/**
 * The values of a CreateEntitlementRequest: the product restriction's name and the proof id.
 */
public class EnrolmentRequestBuilder {

    private String name;
    private String proofId;

    public void setName(String name) {
        this.name = name;
    }

    public void setProofId(String proofId) {
        this.proofId = proofId;
    }

    String getName() {
        return name;
    }

    String getProofId() {
        return proofId;
    }
}
