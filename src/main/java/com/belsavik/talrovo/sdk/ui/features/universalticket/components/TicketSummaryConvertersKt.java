/*
 * Copies a Ticket into the builder that produces a WalletItem summary, one field per setter. Dates
 * become epoch-millisecond Longs. Optional values (the finalisation date, the two
 * activation-summary dates and the product) become null when absent. The other dates, the
 * activation summary and the refund flag are required, and a null one makes the Kotlin intrinsics
 * checks throw before build() runs.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket.components;

import com.belsavik.talrovo.sdk.ticketdata.TicketSummaryBuilder;
import com.belsavik.talrovo.sdk.ticket.model.Product;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.ticket.model.TicketStatus;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

import org.jetbrains.annotations.NotNull;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class TicketSummaryConvertersKt {
    @NotNull
    public static final WalletItem convertToTicketSummary(@NotNull Ticket ticket) {
        Intrinsics.checkParameterIsNotNull(ticket, "$this$convertToTicketSummary");
        TicketSummaryBuilder builder = new TicketSummaryBuilder().setFareType(ticket.getFareType());
        // A missing finalisation date is passed on as null rather than rejected.
        Date purchasedAt = ticket.getFinalisationDate();
        builder = builder.setFinalisationDate(purchasedAt != null ? Long.valueOf(purchasedAt.getTime()) : null);
        // The expected finalisation date, by contrast, must be present. getTime() turns it into
        // milliseconds since the epoch, so a Date one second after the epoch gives 1000L.
        Date expectedFinalisationDate = ticket.getExpectedFinalisationDate();
        Intrinsics.checkExpressionValueIsNotNull(expectedFinalisationDate, "expectedFinalisationDate");
        builder = builder.setExpectedFinalisationDate(Long.valueOf(expectedFinalisationDate.getTime()))
                .setProductName(ticket.getProductName())
                .setState(ticket.getState())
                .setTicketId(ticket.getTicketId())
                .setProductDisplayName(ticket.getProductDisplayName());
        // The validity start and end must both be present, and both are copied as milliseconds.
        Date validFrom = ticket.getValidFrom();
        Intrinsics.checkExpressionValueIsNotNull(validFrom, "validFrom");
        builder = builder.setValidFrom(Long.valueOf(validFrom.getTime()));
        Date validTo = ticket.getValidTo();
        Intrinsics.checkExpressionValueIsNotNull(validTo, "validTo");
        builder = builder.setValidTo(Long.valueOf(validTo.getTime()));
        Date purchasedDate = ticket.getPurchasedDate();
        Intrinsics.checkExpressionValueIsNotNull(purchasedDate, "purchasedDate");
        builder = builder.setPurchasedDate(Long.valueOf(purchasedDate.getTime()));
        // The activation summary is fetched again and checked before each use; a null summary
        // fails at this first check.
        TicketStatus activationSummary = ticket.getActivationSummary();
        Intrinsics.checkExpressionValueIsNotNull(activationSummary, "activationSummary");
        Date validUntil = activationSummary.getValidUntil();
        builder = builder.setActivationStartDate(validUntil != null ? Long.valueOf(validUntil.getTime()) : null);
        activationSummary = ticket.getActivationSummary();
        Intrinsics.checkExpressionValueIsNotNull(activationSummary, "activationSummary");
        Date issuedAt = activationSummary.getIssuedAt();
        builder = builder.setActivationEndDate(issuedAt != null ? Long.valueOf(issuedAt.getTime()) : null)
                .setOrigin(ticket.getOrigin())
                .setViaStations(ticket.getViaStations())
                .setDestination(ticket.getDestination());
        Product product = ticket.getProduct();
        // Without a product the composite fare type is null; the price is copied as the ticket
        // returns it.
        builder = builder.setCompositeFareType(product != null ? product.getTitle() : null)
                .setPrice(ticket.getPrice());
        activationSummary = ticket.getActivationSummary();
        Intrinsics.checkExpressionValueIsNotNull(activationSummary, "activationSummary");
        builder = builder.setMaxActivations(activationSummary.getUsesLeft());
        activationSummary = ticket.getActivationSummary();
        Intrinsics.checkExpressionValueIsNotNull(activationSummary, "activationSummary");
        builder = builder.setActivationsUsed(activationSummary.getMaxUses())
                .setTicketStrapline(ticket.getTicketStrapline())
                .setTags(ticket.getTicketSymbols())
                .setProofOfEntitlement(ticket.getProofOfEntitlement())
                .setChannel(ticket.getChannel())
                .setLocale(ticket.getLocale());
        // The refund flag is a boxed Boolean that must be non-null, because it is unboxed for the
        // builder.
        Boolean selfServiceRefundEnabled = ticket.getSelfServiceRefundEnabled();
        Intrinsics.checkExpressionValueIsNotNull(selfServiceRefundEnabled, "isSelfServiceRefundEnabled");
        builder = builder.setSelfServiceRefundEnabled(selfServiceRefundEnabled.booleanValue());
        activationSummary = ticket.getActivationSummary();
        Intrinsics.checkExpressionValueIsNotNull(activationSummary, "activationSummary");
        // The active flag is the last value set. build() then yields the WalletItem, which is
        // checked to be non-null before it is returned.
        WalletItem ticketSummary = builder.setActive(activationSummary.isActive()).build();
        Intrinsics.checkExpressionValueIsNotNull(ticketSummary, "TicketSummaryBuilder()\n \u2026ivation)\n        .build()");
        return ticketSummary;
    }
}
