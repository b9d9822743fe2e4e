/*
 * Builds the localized warning that states how long a ticket stays effective and when it expires.
 * The configured duration is split into days, hours, minutes and seconds, and these are joined as
 * plural phrases. The result is placed, together with a short date-time of the expiry, into one
 * disclaimer string.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket.components;

import android.content.res.Resources;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.helper.DurationFormatter;
import com.belsavik.talrovo.sdk.ticket.model.TicketDisplayConfig;

import org.jetbrains.annotations.NotNull;

import java.text.DateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DurationWarningKt {
    /**
     * One formatter instance is shared by every call.
     */
    private static final DurationFormatter helper = new DurationFormatter();

    /**
     * A new DateFormat is made on each call, with short date and time styles in the default
     * locale.
     */
    private static final DateFormat getDateTimeFormat() {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }

    @NotNull
    public static final String getDurationWarningText(@NotNull TicketDisplayConfig displayConfig, @NotNull Resources resources) {
        Intrinsics.checkParameterIsNotNull(displayConfig, "$this$getDurationWarningText");
        Intrinsics.checkParameterIsNotNull(resources, "resources");
        long duration = displayConfig.getDuration();
        int days = helper.getDays(duration);
        int hours = helper.getHours(duration);
        int minutes = helper.getMinutes(duration);
        int seconds = helper.getSeconds(duration);
        String durationText = "";
        String comma;
        // A separator follows the days phrase only if hours or minutes will be printed. For 1 day,
        // 0 hours and 5 minutes the result is the days phrase, a comma, then the minutes phrase.
        // For 2 days, 0 hours and 0 minutes it is the days phrase alone.
        if (days > 0) {
            durationText = durationText + resources.getQuantityString(R.plurals.com_belsavik_talrovo_sdk_days, days, Integer.valueOf(days));
            if (minutes <= 0 && hours <= 0) {
                comma = "";
            } else {
                comma = ", ";
            }

            durationText = durationText + comma;
        }

        // Hours get a trailing comma only when minutes follow; seconds are never shown beside
        // larger units.
        if (hours > 0) {
            durationText = durationText + resources.getQuantityString(R.plurals.com_belsavik_talrovo_sdk_hours, hours, Integer.valueOf(hours));
            if (minutes > 0) {
                comma = ", ";
            } else {
                comma = "";
            }

            durationText = durationText + comma;
        }

        if (minutes > 0) {
            durationText = durationText + resources.getQuantityString(R.plurals.com_belsavik_talrovo_sdk_minutes, minutes, Integer.valueOf(minutes));
        }

        // Less than a minute left: no units are shown, only a generic text
        if (seconds > 0 && days == 0 && hours == 0 && minutes == 0) {
            durationText = resources.getString(R.string.com_belsavik_talrovo_sdk_a_few_seconds);
            Intrinsics.checkExpressionValueIsNotNull(durationText, "resources.getString(R.st\u2026stride_sdk_a_few_seconds)");
        }

        // If every unit is zero, the duration text is still empty when it is inserted into the
        // disclaimer.
        Date date = displayConfig.getExpiryDate();
        Intrinsics.checkExpressionValueIsNotNull(date, "expiryDate");
        String warningText = resources.getString(R.string.com_belsavik_talrovo_sdk_ticket_effective_duration_disclaimer, durationText, formatDate(date));
        Intrinsics.checkExpressionValueIsNotNull(warningText, "resources.getString(\n   \u2026ateTime(expiryDate)\n    )");
        return warningText;
    }

    private static final String formatDate(Date date) {
        String formatted = getDateTimeFormat().format(date);
        Intrinsics.checkExpressionValueIsNotNull(formatted, "dateTimeFormat.format(date)");
        return formatted;
    }
}
