/*
 * Answers feature checks against a list of entitlement codes. Every check except account-based
 * ticketing is also satisfied by the code "all". Account-based ticketing needs its own code or the
 * force flag given at construction.
 */
package com.belsavik.talrovo.sdk.config2;

import java.util.List;

/**
 * Holds flags indicating which set of SDK Features or Entitlements
 * are enabled for this run-time SDK.
 */
public class Entitlements {

    /**
     * Must not be null, because each check calls contains on it.
     */
    private final List<String> codes;
    private final boolean forceAccountBased;

    public Entitlements(List<String> codes, boolean forceAccountBased) {
        this.codes = codes;
        this.forceAccountBased = forceAccountBased;
    }

    public boolean isTicketActivation() {
        // Example: codes ["all"] make this and the other nine "all"-aware checks true, but
        // isAccountBasedTicketing stays false unless forceAccountBased is set.
        return codes.contains("all") || codes.contains("ticket-activation");
    }

    public boolean isTicketDetails() {
        return codes.contains("all") || codes.contains("ticket-details");
    }

    public boolean isTicketValidation() {
        return codes.contains("all") || codes.contains("ticket-validation");
    }

    public boolean isDataMigration() {
        return codes.contains("all") || codes.contains("data-migration");
    }

    public boolean isDeviceReset() {
        return codes.contains("all") || codes.contains("device-reset");
    }

    public boolean isEffectivePurchaseDate() {
        return codes.contains("all") || codes.contains("effective-purchase-date");
    }

    public boolean isRetailAccess() {
        return codes.contains("all") || codes.contains("retail-access");
    }

    public boolean isExternalAuthentication() {
        return codes.contains("all") || codes.contains("external-authentication");
    }

    public boolean isUniversalTicket() {
        return codes.contains("all") || codes.contains("universal-ticket");
    }

    public boolean isStoredValue() {
        return codes.contains("all") || codes.contains("stored-value");
    }

    public boolean isAccountBasedTicketing() {
        // Deliberately ignores "all"; the constructor flag can turn this check on even when the
        // list has no matching code.
        return codes.contains("account-based-ticketing") || forceAccountBased;
    }
}
