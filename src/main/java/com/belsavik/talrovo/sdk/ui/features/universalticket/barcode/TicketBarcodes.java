/*
 * Picks which of a ticket's barcodes to show and prepares it for display, reading everything from
 * the SdkContext given at construction. An index field selects the first or second barcode
 * summary; showPrimaryBarcode and showSecondaryBarcode set it, and getCurrentBarcode reads it to
 * look up a barcode by that summary's name, or uses the default lookup when there are fewer than
 * two summaries. The other getters pass through values from the context's ticket and theme. Null
 * context values fail fast via the Kotlin Intrinsics checks, while a missing lookup, summary name
 * or failed lookup makes getCurrentBarcode return null.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket.barcode;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import com.belsavik.talrovo.sdk.j.barcode.BarcodeLookup;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeResult;
import com.belsavik.talrovo.sdk.model.DisplayTheme;
import com.belsavik.talrovo.sdk.model.SdkContext;
import com.belsavik.talrovo.sdk.model.ticket.Barcode;
import com.belsavik.talrovo.sdk.ticket.model.FareOption;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Class to switch ticket barcodes.
 */
public final class TicketBarcodes {
    /**
     * Queried on every call and nothing from it is cached here, so each getter reflects whatever
     * the context returns at that moment.
     */
    private final SdkContext ticketDisplayBundle;
    /**
     * Index into the barcode summaries, 0 for the first and 1 for the second; only the two show
     * methods change it.
     */
    private int state = 0;

    public TicketBarcodes(SdkContext ticketDisplayBundle) {
        // Throws at once on a null context, so the later methods can call it without their own
        // null checks.
        Intrinsics.checkParameterIsNotNull(ticketDisplayBundle, "ticketDisplayBundle");
        this.ticketDisplayBundle = ticketDisplayBundle;
    }

    private BarcodeLookup getBarcodes() {
        return ticketDisplayBundle.getDevice();
    }

    public boolean isTicketUsable() {
        Ticket ticket = ticketDisplayBundle.getConfig();
        Intrinsics.checkExpressionValueIsNotNull(ticket, "ticketDisplayBundle.ticketDetails");
        return ticket.isSelectedForValidation();
    }

    /**
     * Passed through from the theme as is; no default or range check is applied here.
     */
    public Integer getDisplayTimeout() {
        DisplayTheme ticketDisplayConfiguration = ticketDisplayBundle.getTheme();
        Intrinsics.checkExpressionValueIsNotNull(ticketDisplayConfiguration, "ticketDisplayBundle.ticketDisplayConfiguration");
        return ticketDisplayConfiguration.getMaxItems();
    }

    public int getRefreshInterval() {
        DisplayTheme ticketDisplayConfiguration = ticketDisplayBundle.getTheme();
        Intrinsics.checkExpressionValueIsNotNull(ticketDisplayConfiguration, "ticketDisplayBundle.ticketDisplayConfiguration");
        return ticketDisplayConfiguration.getColumnCount();
    }

    private List<FareOption> getBarcodeSummaries() {
        Ticket ticket = ticketDisplayBundle.getConfig();
        Intrinsics.checkExpressionValueIsNotNull(ticket, "ticketDisplayBundle.ticketDetails");
        List<FareOption> barcodeSummaries = ticket.getBarcodeSummaries();
        Intrinsics.checkExpressionValueIsNotNull(barcodeSummaries, "ticketDisplayBundle.ticketDetails.barcodeSummaries");
        return barcodeSummaries;
    }

    public boolean isPrimaryBarcode() {
        return state == 0;
    }

    public boolean hasSingleBarcode() {
        // True for zero or one summary, so an empty list also counts as single and is served by
        // the default lookup.
        return getBarcodeSummaries().size() < 2;
    }

    public void showPrimaryBarcode() {
        state = 0;
    }

    public void showSecondaryBarcode() {
        state = 1;
    }

    public Barcode getCurrentBarcode() {
        BarcodeLookup barcodes = getBarcodes();
        // Without a lookup no barcode can be resolved, and callers get null rather than an
        // exception.
        if (barcodes == null) {
            return null;
        }
        BarcodeResult barcodeResult;
        if (hasSingleBarcode()) {
            barcodeResult = barcodes.findDefault();
        } else {
            // With two or more summaries, state 0 or 1 is always a valid index; a third or later
            // summary is never selected.
            String name = getBarcodeSummaries().get(state).getName();
            if (name == null) {
                return null;
            }
            Intrinsics.checkExpressionValueIsNotNull(name, "barcodeSummaries[current\u2026ndex].name ?: return null");
            barcodeResult = barcodes.findByName(name);
        }
        Intrinsics.checkExpressionValueIsNotNull(barcodeResult, "if (hasSingleBarcode) {\n\u2026etBarcode(name)\n        }");
        // A lookup that reports an error also yields null, the same outcome as a missing lookup or
        // summary name.
        if (barcodeResult.hasError()) {
            return null;
        }
        Barcode barcode = barcodeResult.getBarcode();
        Intrinsics.checkExpressionValueIsNotNull(barcode, "barcode");
        String payload;
        // Binary Aztec payloads arrive Base64 encoded; each decoded byte becomes one char
        if (Intrinsics.areEqual(barcode.getEncodingFormat(), "BINARY")
                && Intrinsics.areEqual(barcode.getSymbology(), "AZTEC")) {
            byte[] decodedPayloadByteArray = Base64.decode(barcode.getPayload(), Base64.DEFAULT);
            Intrinsics.checkExpressionValueIsNotNull(decodedPayloadByteArray, "decodedPayloadByteArray");
            Charset charset = StandardCharsets.ISO_8859_1;
            Intrinsics.checkExpressionValueIsNotNull(charset, "StandardCharsets.ISO_8859_1");
            payload = new String(decodedPayloadByteArray, charset);
        } else {
            payload = barcode.getPayload();
            Intrinsics.checkExpressionValueIsNotNull(payload, "barcode.payload");
        }
        // Builds a new barcode that differs from the looked-up one only in its payload, so the
        // lookup's own object is never modified.
        return new Barcode(payload, barcode.getEncodingType(), barcode.getEncodingFormat(),
                barcode.getSymbology(), barcode.getName(), barcode.isPrimary(),
                barcode.isDynamic());
    }

    public String getBrandName() {
        String brandName = ticketDisplayBundle.getLocale();
        Intrinsics.checkExpressionValueIsNotNull(brandName, "ticketDisplayBundle.brandName");
        return brandName;
    }

    public String getSecondaryBarcodeName() {
        DisplayTheme ticketDisplayConfiguration = ticketDisplayBundle.getTheme();
        Intrinsics.checkExpressionValueIsNotNull(ticketDisplayConfiguration, "ticketDisplayBundle.ticketDisplayConfiguration");
        Ticket ticket = ticketDisplayBundle.getConfig();
        Intrinsics.checkExpressionValueIsNotNull(ticket, "ticketDisplayBundle.ticketDetails");
        List<FareOption> barcodeSummaries = ticket.getBarcodeSummaries();
        Intrinsics.checkExpressionValueIsNotNull(barcodeSummaries, "ticketDisplayBundle.ticketDetails.barcodeSummaries");
        // With fewer than two summaries there is no second entry to name, so the theme's default
        // label is returned.
        if (barcodeSummaries.size() < 2) {
            String defaultSecondaryBarcodeName = ticketDisplayConfiguration.getDefaultLabel();
            Intrinsics.checkExpressionValueIsNotNull(defaultSecondaryBarcodeName, "ticketDisplayConfigurati\u2026faultSecondaryBarcodeName");
            return defaultSecondaryBarcodeName;
        } else {
            FareOption barcodeSummaryName = barcodeSummaries.get(1);
            Intrinsics.checkExpressionValueIsNotNull(barcodeSummaryName, "barcodeSummaries[1]");
            String name = barcodeSummaryName.getName();
            // A named second summary is mapped to its label by the theme; an unnamed one falls
            // back to the same default label as the single-summary case.
            if (name != null) {
                String locale = ticketDisplayConfiguration.getLabel(name);
                Intrinsics.checkExpressionValueIsNotNull(locale, "ticketDisplayConfigurati\u2026eName(barcodeSummaryName)");
                return locale;
            } else {
                String defaultName = ticketDisplayConfiguration.getDefaultLabel();
                Intrinsics.checkExpressionValueIsNotNull(defaultName, "ticketDisplayConfigurati\u2026faultSecondaryBarcodeName");
                return defaultName;
            }
        }
    }
}
