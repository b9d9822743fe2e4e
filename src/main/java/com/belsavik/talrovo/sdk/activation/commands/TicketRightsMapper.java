/*
 * Converts a UsagePeriodStatus into an ExpiryWindow: the expiry time is turned into a date through
 * TimeConverter, and the activation count, maximum and activated flag are copied in that order.
 */
package com.belsavik.talrovo.sdk.activation.commands;

import com.belsavik.talrovo.sdk.keys.ExpiryWindow;
import com.belsavik.talrovo.sdk.util.TimeConverter;
import com.belsavik.talrovo.usageperiod.UsagePeriodStatus;

public class TicketRightsMapper {

    private final TimeConverter converter;

    public TicketRightsMapper(TimeConverter converter) {
        this.converter = converter;
    }

    public ExpiryWindow map(UsagePeriodStatus rights) {
        // A missing status maps to null rather than to an empty window.
        if (rights == null) {
            return null;
        }
        return new ExpiryWindow(
                converter.toDate(rights.getExpiryTime()),
                rights.getActivationCount(),
                rights.getMaxActivations(),
                rights.isActivated());
    }
}
