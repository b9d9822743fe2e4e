package com.belsavik.talrovo.sdk.model.api.barcode;

/**
 * The account barcode the backend enrolled: its name and its value.
 */
public class ResourceKey {

    private final String name;
    private final String value;

    public ResourceKey(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
