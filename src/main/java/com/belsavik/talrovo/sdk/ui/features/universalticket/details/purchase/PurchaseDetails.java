/*
 * Holds the payment cards, purchase date and Android resources behind a ticket's purchase section,
 * and turns them into display and accessibility text. The purchase date is formatted in the
 * default locale, and getPurchasedDateLabel places that same text into a string resource.
 * hasCompleteCardInfo reports whether the card details can be shown in full.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket.details.purchase;

import android.content.res.Resources;

import com.belsavik.talrovo.sdk.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public final class PurchaseDetails {

  private final List<ParcelablePaymentCardInfo> paymentCards;
  private final Resources resources;
  private final Date purchaseDate;

  public PurchaseDetails(
      List<ParcelablePaymentCardInfo> paymentCards,
      Date purchaseDate,
      Resources resources) {
    this.paymentCards = paymentCards;
    this.purchaseDate = purchaseDate;
    this.resources = resources;
  }

  public final List<ParcelablePaymentCardInfo> getPaymentCards() {
    return paymentCards;
  }

  /**
   * Builds a new formatter on each call, with a medium date and a short time in the default
   * locale.
   */
  public final String formatPurchaseDate() {
    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    return dateFormat.format(purchaseDate);
  }

  /**
   * A null list yields true and an empty list yields false. Otherwise the result is true only when
   * no card has an empty type or number. For example, with two cards where the second number is
   * "", the result is false.
   */
  public final boolean hasCompleteCardInfo() {
    if (paymentCards != null && paymentCards.isEmpty()) {
      return false;
    }
    boolean hasCompleteCardInfo = true;
    if (paymentCards != null) {
      // Every card must have a type and number for the result to stay true.
      for (ParcelablePaymentCardInfo paymentCard : paymentCards) {
        hasCompleteCardInfo = hasCompleteCardInfo && !paymentCard.getCardType().isEmpty() && !paymentCard.getCardNumber().isEmpty();
      }
    }

    return hasCompleteCardInfo;
  }

  /**
   * The resource string takes the formatted date as its single format argument.
   */
  public final String getPurchasedDateLabel() {
    return resources.getString(
        R.string.com_belsavik_talrovo_sdk_universal_ticket_details_accessibility_label_purchased_date,
        formatPurchaseDate()
    );
  }
}
