package com.belsavik.talrovo.sdk.network.model.account;

import java.util.Date;

/**
 * One entitlement of the account as the broker sends it (a "ticket" of the entitlement list and of
 * an enrolment reply). The account status is the name of an AccountStatus.
 */
public class TicketDto {

    private final String id;
    private final String name;
    private final String description;
    private final String type;
    private final String category;
    private final Date validFrom;
    private final Date validTo;
    private final String accountStatus;

    public TicketDto(String id, String name, String description, String type, String category,
                     Date validFrom, Date validTo, String accountStatus) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.category = category;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.accountStatus = accountStatus;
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

    public String getCategory() {
        return category;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidTo() {
        return validTo;
    }

    public String getAccountStatus() {
        return accountStatus;
    }
}
