package com.belsavik.talrovo.sdk.network.model.account;

import java.util.Date;

/**
 * One product restriction as the broker's product restriction list sends it.
 */
public class EntitlementDto {

    private final String id;
    private final String name;
    private final String description;
    private final String type;
    private final Date validFrom;
    private final Date validTo;

    public EntitlementDto(String id, String name, String description, String type, Date validFrom,
                          Date validTo) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidTo() {
        return validTo;
    }
}
