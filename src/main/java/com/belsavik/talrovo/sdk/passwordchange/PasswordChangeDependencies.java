/*
 * Groups the entitlement update request, login state fetcher, ticket mapper and error converter
 * into one holder whose private final fields are set once by its constructor.
 */
package com.belsavik.talrovo.sdk.passwordchange;

import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.account.fetch.TicketMapper;
import com.belsavik.talrovo.sdk.request.account.management.UpdateEntitlementRequest;

public class PasswordChangeDependencies {

    private final UpdateEntitlementRequest updateEntitlementRequest;
    private final LoginStateFetcher loginStateFetcher;
    private final TicketMapper ticketMapper;
    private final ErrorConverter errorConverter;

    /**
     * Stores each argument as given, with no null checks, so a null argument stays null.
     */
    public PasswordChangeDependencies(
            UpdateEntitlementRequest updateEntitlementRequest,
            LoginStateFetcher loginStateFetcher,
            TicketMapper ticketMapper,
            ErrorConverter errorConverter) {

        this.updateEntitlementRequest = updateEntitlementRequest;
        this.loginStateFetcher = loginStateFetcher;
        this.ticketMapper = ticketMapper;
        this.errorConverter = errorConverter;
    }
}
