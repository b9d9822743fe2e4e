package com.belsavik.talrovo.sdk.model;

/**
 * A passenger's identity as IdentityJsonConverter reads it: gender and proof id.
 */
public class Identity {

    private final String gender;
    private final String proofId;

    public Identity(String gender, String proofId) {
        this.gender = gender;
        this.proofId = proofId;
    }

    public String getGender() {
        return gender;
    }

    public String getProofId() {
        return proofId;
    }
}
