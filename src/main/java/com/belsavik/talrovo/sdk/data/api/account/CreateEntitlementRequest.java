package com.belsavik.talrovo.sdk.data.api.account;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

/**
 * The body of an enrolment in a product restriction: the restriction's name and, where the
 * restriction needs one, the proof id.
 */
public class CreateEntitlementRequest extends AbstractCacheItem {

    private final String name;
    private final String proofId;

    public CreateEntitlementRequest(EnrolmentRequestBuilder builder) {
        this.name = builder.getName();
        this.proofId = builder.getProofId();
    }

    public String getName() {
        return name;
    }

    public String getProofId() {
        return proofId;
    }
}
