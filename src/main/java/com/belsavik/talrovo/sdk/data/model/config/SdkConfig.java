package com.belsavik.talrovo.sdk.data.model.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The brand's SDK Configuration: the JSON payload of the signed config file, read one key per
 * getter. An absent key reads as null, or as an empty list for the list values.
 */
public class SdkConfig {

    private final JSONObject values;

    public SdkConfig(JSONObject values) {
        this.values = values;
    }

    public String getBrandId() {
        return text("brandId");
    }

    public String getVersion() {
        return text("version");
    }

    /**
     * yyyy-MM-dd; the configuration is refused from that day on.
     */
    public String getExpiryDate() {
        return text("expiryDate");
    }

    /**
     * The app id (HomeMessageModule's appId).
     */
    public String getPlatform() {
        return text("platform");
    }

    /**
     * The host of the in-app messaging service.
     */
    public String getEnvironment() {
        return text("environment");
    }

    /**
     * The host of the broker and bearer services.
     */
    public String getHostname() {
        return text("hostname");
    }

    /**
     * The host of the stored-value (top-up) service.
     */
    public String getHost() {
        return text("host");
    }

    public String getPinnedHostname() {
        return text("pinnedHostname");
    }

    /**
     * Base64 SHA-256 hashes of the public keys pinned for the pinned hostname.
     */
    public List<String> getPublicKeyHashes() {
        return texts("publicKeyHashes");
    }

    public String getKeyMaterial() {
        return text("keyMaterial");
    }

    public String getMerchantId() {
        return text("merchantId");
    }

    public String getIin() {
        return text("iin");
    }

    public String getDeviceInfoSetting() {
        return text("deviceInfoSetting");
    }

    public String getDeviceInfoOption() {
        return text("deviceInfoOption");
    }

    public String getTicketingSettings() {
        return text("ticketingSettings");
    }

    public String getTicketServiceSettings() {
        return text("ticketServiceSettings");
    }

    public String reportingChannel() {
        return text("reportingChannel");
    }

    public String trafficSource() {
        return text("trafficSource");
    }

    /**
     * The entitlement codes (see config2.Entitlements).
     */
    public List<String> getEntitlements() {
        return texts("entitlements");
    }

    public boolean isForceAccountBased() {
        return values.optBoolean("forceAccountBased", false);
    }

    /**
     * The SDK feature names (see config2.SdkFeatures).
     */
    public List<String> getSdkFeatures() {
        return texts("sdkFeatures");
    }

    private String text(String key) {
        return values.isNull(key) ? null : values.optString(key);
    }

    private List<String> texts(String key) {
        final JSONArray array = values.optJSONArray(key);
        if (array == null) {
            return Collections.emptyList();
        }
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
