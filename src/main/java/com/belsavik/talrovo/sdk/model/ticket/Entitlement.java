package com.belsavik.talrovo.sdk.model.ticket;

import java.util.Date;

/**
 * A product restriction the account may hold (an entry of the product restriction list).
 */
public class Entitlement {

    private final String id;
    private final String name;
    private final String description;
    private final String type;
    private final Date validFrom;
    private final Date validTo;

    public Entitlement(String id, String name, String description, String type, Date validFrom,
                       Date validTo) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }
}
