package com.belsavik.talrovo.sdk.config2;

import java.util.List;

/**
 * Holds flags indicating which set of SDK Features or Entitlements
 * are enabled for this run-time SDK.
 */
public class SdkFeatures {

    /**
     * Feature names are matched exactly and case-sensitively. Unlike Entitlements, no "all" value
     * enables every feature.
     */
    private final List<String> features;

    SdkFeatures(List<String> features) {
        this.features = features;
    }

    public boolean hasSdkFeature() {
        return features.contains("SDK");
    }

    public boolean hasExternalMpg() {
        return features.contains("EXTERNAL_MPG");
    }

    public boolean hasExternalProvisioning() {
        return features.contains("EXTERNAL_PROVISIONING");
    }
}
