package com.belsavik.talrovo.sdk.ui.features.universalticket.details.purchase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment card of a purchase as the ticket screens show it: its type and its masked number.
 */
public final class ParcelablePaymentCardInfo implements Parcelable {

  private final String cardType;
  private final String cardNumber;

  public ParcelablePaymentCardInfo(final String cardType, final String cardNumber) {
    this.cardType = cardType;
    this.cardNumber = cardNumber;
  }

  public final String getCardType() {
    return cardType;
  }

  public final String getCardNumber() {
    return cardNumber;
  }

  public static final Creator<ParcelablePaymentCardInfo> CREATOR = new Creator<ParcelablePaymentCardInfo>() {
    @Override
    public ParcelablePaymentCardInfo createFromParcel(final Parcel in) {
      return new ParcelablePaymentCardInfo(in.readString(), in.readString());
    }

    @Override
    public ParcelablePaymentCardInfo[] newArray(final int size) {
      return new ParcelablePaymentCardInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int flags) {
    parcel.writeString(cardType);
    parcel.writeString(cardNumber);
  }
}
