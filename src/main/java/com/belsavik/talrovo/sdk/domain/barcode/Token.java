package com.belsavik.talrovo.sdk.domain.barcode;

/**
 * A travel token of the account: its id, media type, name, value (inventory control number),
 * category (travel eligibility), and whether it is the parent token, linked to the stored value.
 */
public class Token {

    private final String id;
    private final String type;
    private final String name;
    private final String value;
    private final String category;
    private final boolean parent;

    public Token(String id, String type, String name, String value, String category, boolean parent) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.value = value;
        this.category = category;
        this.parent = parent;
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

    public boolean isParent() {
        return parent;
    }
}
