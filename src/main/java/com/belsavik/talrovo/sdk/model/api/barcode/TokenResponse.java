package com.belsavik.talrovo.sdk.model.api.barcode;

/**
 * One travel token of the account as the rider ETA token list gives it.
 */
public class TokenResponse {

    private final String id;
    private final String type;
    private final String name;
    private final String value;
    private final String category;

    public TokenResponse(String id, String type, String name, String value, String category) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.value = value;
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getCategory() {
        return category;
    }
}
