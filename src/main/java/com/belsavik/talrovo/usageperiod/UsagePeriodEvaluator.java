package com.belsavik.talrovo.usageperiod;

import java.time.Duration;
import java.time.Instant;
import java.time.Period;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.TimeZone;

/**
 * Evaluates a ticket's usage-period rules: an ISO-8601 duration (e.g. "PT24H", "P1D", "P7DT12H")
 * that the ticket may be used for once its first activation has started it. The period begins at
 * the time evaluated (never before the ticket's validity) and ends after the duration, or with
 * the validity if that ends first. Days, months and years count in the ticket's time zone, so
 * "P1D" ends at the same local time the next day. The rules set no activation limit of their own;
 * the ticket's own activation limit applies.
 */
public class UsagePeriodEvaluator {

    public UsagePeriodStatus evaluate(final long time, final String rules, final TimeZone timeZone,
                                      final Long validFrom, final Long validTo) throws UsagePeriodException {
        final long start = validFrom != null && validFrom > time ? validFrom : time;
        final long end = plus(start, rules.trim(), timeZone);
        final long expiry = validTo != null && validTo < end ? validTo : end;
        return new UsagePeriodStatus(expiry, start < expiry ? 1 : 0, Integer.MAX_VALUE, false);
    }

    private static long plus(final long start, final String rules, final TimeZone timeZone)
            throws UsagePeriodException {
        final int timePart = rules.indexOf('T');
        try {
            ZonedDateTime end = ZonedDateTime.ofInstant(Instant.ofEpochMilli(start), timeZone.toZoneId());
            if (timePart != 1) {
                end = end.plus(Period.parse(timePart < 0 ? rules : rules.substring(0, timePart)));
            }
            if (timePart >= 0) {
                end = end.plus(Duration.parse("P" + rules.substring(timePart)));
            }
            return end.toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new UsagePeriodException("Invalid usage period: " + rules);
        }
    }
}
