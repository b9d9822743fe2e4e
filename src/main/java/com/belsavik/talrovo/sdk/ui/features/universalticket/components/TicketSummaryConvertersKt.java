package com.belsavik.talrovo.sdk.ui.features.universalticket.components;

import com.belsavik.talrovo.sdk.ticketdata.TicketSummaryBuilder;
import com.belsavik.talrovo.sdk.ticket.model.Product;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.ticket.model.TicketStatus;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

import org.jetbrains.annotations.NotNull;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * Copies a Ticket into a WalletItem, turning every Date into epoch milliseconds with getTime().
 */
public final class TicketSummaryConvertersKt {
    @NotNull
    public static final WalletItem convertToTicketSummary(@NotNull Ticket $this$convertToTicketSummary) {
        Intrinsics.checkParameterIsNotNull($this$convertToTicketSummary, "$this$convertToTicketSummary");
        TicketSummaryBuilder builder = new TicketSummaryBuilder().setTicketId($this$convertToTicketSummary.getFareType());
        // purchasedAt, validUntil, issuedAt and product may be null and pass through as null. The
        // other dates, activationSummary and isSelfServiceRefundEnabled must be non-null, or the
        // check throws.
        Date purchasedAt = $this$convertToTicketSummary.getFinalisationDate();
        builder = builder.setPurchasedAt(purchasedAt != null ? Long.valueOf(purchasedAt.getTime()) : null);
        Date expectedFinalisationDate = $this$convertToTicketSummary.getExpectedFinalisationDate();
        // A ticket with no expected finalisation date makes this throw. The same holds for
        // validFrom, validTo and purchasedDate below.
        Intrinsics.checkExpressionValueIsNotNull(expectedFinalisationDate, "expectedFinalisationDate");
        builder = builder.setExpectedFinalisationDate(Long.valueOf(expectedFinalisationDate.getTime()))
                .setProductName($this$convertToTicketSummary.getProductName())
                .setSerialNumber($this$convertToTicketSummary.getState())
                .setOrderRef($this$convertToTicketSummary.getTicketId())
                .setProductDisplayName($this$convertToTicketSummary.getProductDisplayName());
        Date validFrom = $this$convertToTicketSummary.getValidFrom();
        Intrinsics.checkExpressionValueIsNotNull(validFrom, "validFrom");
        builder = builder.setValidFrom(Long.valueOf(validFrom.getTime()));
        Date validTo = $this$convertToTicketSummary.getValidTo();
        Intrinsics.checkExpressionValueIsNotNull(validTo, "validTo");
        builder = builder.setValidTo(Long.valueOf(validTo.getTime()));
        Date purchasedDate = $this$convertToTicketSummary.getPurchasedDate();
        Intrinsics.checkExpressionValueIsNotNull(purchasedDate, "purchasedDate");
        builder = builder.setPurchasedDate(Long.valueOf(purchasedDate.getTime()));
        // activationSummary is fetched and checked again before each use, so each field reads
        // whatever getActivationSummary() returns at that moment.
        TicketStatus activationSummary = $this$convertToTicketSummary.getActivationSummary();
        Intrinsics.checkExpressionValueIsNotNull(activationSummary, "activationSummary");
        Date validUntil = activationSummary.getValidUntil();
        builder = builder.setValidUntil(validUntil != null ? Long.valueOf(validUntil.getTime()) : null);
        activationSummary = $this$convertToTicketSummary.getActivationSummary();
        Intrinsics.checkExpressionValueIsNotNull(activationSummary, "activationSummary");
        Date issuedAt = activationSummary.getIssuedAt();
        builder = builder.setIssuedAt(issuedAt != null ? Long.valueOf(issuedAt.getTime()) : null)
                .setPrimaryItem($this$convertToTicketSummary.getOrigin())
                .setSecondaryItems($this$convertToTicketSummary.getViaStations())
                .setExtraItem($this$convertToTicketSummary.getDestination());
        Product product = $this$convertToTicketSummary.getProduct();
        // A missing product gives a null title, not an exception.
        builder = builder.setProductTitle(product != null ? product.getTitle() : null)
                .setPrice($this$convertToTicketSummary.getPrice());
        activationSummary = $this$convertToTicketSummary.getActivationSummary();
        Intrinsics.checkExpressionValueIsNotNull(activationSummary, "activationSummary");
        builder = builder.setUsesLeft(activationSummary.getUsesLeft());
        activationSummary = $this$convertToTicketSummary.getActivationSummary();
        Intrinsics.checkExpressionValueIsNotNull(activationSummary, "activationSummary");
        builder = builder.setMaxUses(activationSummary.getMaxUses())
                .setProductCode($this$convertToTicketSummary.getTicketStrapline())
                .setTags($this$convertToTicketSummary.getTicketSymbols())
                .setOrigin($this$convertToTicketSummary.getProofOfEntitlement())
                .setChannel($this$convertToTicketSummary.getChannel())
                .setLocale($this$convertToTicketSummary.getLocale());
        Boolean selfServiceRefundEnabled = $this$convertToTicketSummary.getSelfServiceRefundEnabled();
        // Unboxing needs a non-null Boolean, so a null value throws here before reaching the
        // builder.
        Intrinsics.checkExpressionValueIsNotNull(selfServiceRefundEnabled, "isSelfServiceRefundEnabled");
        builder = builder.setSelfServiceRefundEnabled(selfServiceRefundEnabled.booleanValue());
        activationSummary = $this$convertToTicketSummary.getActivationSummary();
        Intrinsics.checkExpressionValueIsNotNull(activationSummary, "activationSummary");
        WalletItem ticketSummary = builder.setActive(activationSummary.isActive()).build();
        Intrinsics.checkExpressionValueIsNotNull(ticketSummary, "TicketSummaryBuilder()\n \u2026ivation)\n        .build()");
        return ticketSummary;
    }
}
