package com.belsavik.talrovo.sdk.model.api.barcode;

/**
 * The account barcode the backend enrolled: its name, its value and the version it was issued
 * in.
 */
public class ResourceKey {

    private final String name;
    private final String value;
    private final Integer version;

    public ResourceKey(String name, String value, Integer version) {
        this.name = name;
        this.value = value;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public Integer getVersion() {
        return version;
    }
}
