/*
 * Holds eight display strings for one ticket's trip: origin and destination names and zone ids,
 * price, product name, strapline and a composite product description. TripFactory builds a Trip
 * from a Ticket, and Parcelable support lets it travel between Android components. writeToParcel
 * and CREATOR handle the fields by position in the same order, so adding, removing or reordering a
 * field means changing both, plus the constructor, equals, hashCode and toString.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket.details.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.belsavik.talrovo.sdk.ticket.model.Product;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.model.station.Charge;

import java.util.Objects;

public final class Trip implements Parcelable {

  private final String destinationName;
  private final String destinationZoneId;
  private final String formattedPrice;
  private final String originName;
  private final String originZoneId;
  private final String productDisplayName;
  private final String ticketStrapline;
  private final String compositeProductDisplayName;

  /**
   * The factory's constructor is private, so this shared instance is the only one.
   */
  public static final TripFactory factory = new TripFactory();

  public Trip(
    final String destinationName,
    final String destinationZoneId,
    final String formattedPrice,
    final String originName,
    final String originZoneId,
    final String productDisplayName,
    final String ticketStrapline,
    final String compositeProductDisplayName
  ) {
    this.destinationName = destinationName;
    this.destinationZoneId = destinationZoneId;
    this.formattedPrice = formattedPrice;
    this.originName = originName;
    this.originZoneId = originZoneId;
    this.productDisplayName = productDisplayName;
    this.ticketStrapline = ticketStrapline;
    this.compositeProductDisplayName = compositeProductDisplayName;
  }

  public final String getDestinationName() {
    return destinationName;
  }

  public final String getDestinationZoneId() {
    return destinationZoneId;
  }

  public final String getFormattedPrice() {
    return formattedPrice;
  }

  public final String getOriginName() {
    return originName;
  }

  public final String getOriginZoneId() {
    return originZoneId;
  }

  public final String getProductDisplayName() {
    return productDisplayName;
  }

  public final String getTicketStrapline() {
    return ticketStrapline;
  }

  public final String getCompositeProductDisplayName() {
    return compositeProductDisplayName;
  }

  public static final class TripFactory {
    private TripFactory() {
    }

    /**
     * Copies scalar values straight from the ticket. Each value taken from the origin, the
     * destination or the product becomes null when that object is null, so a ticket without an
     * origin still yields a Trip whose originName and originZoneId are null.
     */
    public final Trip fromTicketDetails(final Ticket ticketDetails) {
      final Charge destinationForName = ticketDetails.getDestination();
      final String destinationName = destinationForName == null ?
        null :
        destinationForName.getName();
      final Charge destinationForZoneId = ticketDetails.getDestination();
      final String destinationZoneId = destinationForZoneId == null ?
        null :
        destinationForZoneId.getZoneId();
      final String formattedPrice = ticketDetails.getFormattedPrice();
      final Charge originForName = ticketDetails.getOrigin();
      final String originName = originForName == null ?
        null :
        originForName.getName();
      final Charge originForZoneId = ticketDetails.getOrigin();
      final String originZoneId = originForZoneId == null ?
        null :
        originForZoneId.getZoneId();
      final String productDisplayName = ticketDetails.getProductDisplayName();
      final String ticketStrapline = ticketDetails.getTicketStrapline();
      // The composite name comes from the product's description, not from getProductDisplayName,
      // which fills a separate field.
      final Product compositeProduct = ticketDetails.getProduct();
      final String compositeProductDisplayName = compositeProduct == null ?
        null :
        compositeProduct.getDescription();

      return new Trip(
        destinationName,
        destinationZoneId,
        formattedPrice,
        originName,
        originZoneId,
        productDisplayName,
        ticketStrapline,
        compositeProductDisplayName
      );
    }
  }

  /**
   * The eight readString calls must follow the order used in writeToParcel and in the constructor
   * parameters. A mismatch would silently put values into the wrong fields.
   */
  public static final Creator<Trip> CREATOR = new Creator<Trip>() {
    @Override
    public Trip createFromParcel(Parcel in) {
      return new Trip(
        in.readString(),
        in.readString(),
        in.readString(),
        in.readString(),
        in.readString(),
        in.readString(),
        in.readString(),
        in.readString()
      );
    }

    @Override
    public Trip[] newArray(int size) {
      return new Trip[size];
    }
  };

  /**
   * Returns 0 because only strings are written, with no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Trip is final, so the instanceof check cannot match a subclass with different equality
    // rules.
    if (!(o instanceof Trip)) return false;
    final Trip trip = (Trip) o;
    // Compares all eight fields with Objects.equals, so two null fields count as equal.
    return
      Objects.equals(destinationName, trip.destinationName) &&
        Objects.equals(destinationZoneId, trip.destinationZoneId) &&
        Objects.equals(formattedPrice, trip.formattedPrice) &&
        Objects.equals(originName, trip.originName) &&
        Objects.equals(originZoneId, trip.originZoneId) &&
        Objects.equals(productDisplayName, trip.productDisplayName) &&
        Objects.equals(ticketStrapline, trip.ticketStrapline) &&
        Objects.equals(compositeProductDisplayName, trip.compositeProductDisplayName);
  }

  @Override
  public int hashCode() {
    // Uses the usual 31-multiplier chain over the same eight fields as equals, with a null field
    // contributing 0. This keeps equal Trips at equal hashes. For example, a Trip with every field
    // null hashes to 0.
    int result = destinationName != null ? destinationName.hashCode() : 0;
    result = 31 * result + (destinationZoneId != null ? destinationZoneId.hashCode() : 0);
    result = 31 * result + (formattedPrice != null ? formattedPrice.hashCode() : 0);
    result = 31 * result + (originName != null ? originName.hashCode() : 0);
    result = 31 * result + (originZoneId != null ? originZoneId.hashCode() : 0);
    result = 31 * result + (productDisplayName != null ? productDisplayName.hashCode() : 0);
    result = 31 * result + (ticketStrapline != null ? ticketStrapline.hashCode() : 0);
    result = 31 * result + (compositeProductDisplayName != null ? compositeProductDisplayName.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Trip(" +
      "destinationName=" + destinationName +
      ", destinationZoneId=" + destinationZoneId +
      ", formattedPrice=" + formattedPrice +
      ", originName=" + originName +
      ", originZoneId=" + originZoneId +
      ", productDisplayName=" + productDisplayName +
      ", ticketStrapline=" + ticketStrapline +
      ", compositeProductDisplayName=" + compositeProductDisplayName +
      ")";
  }

  /**
   * The flags argument is not used. Parcel.writeString accepts null, and readString returns it as
   * null, so null fields survive the round trip.
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(destinationName);
    parcel.writeString(destinationZoneId);
    parcel.writeString(formattedPrice);
    parcel.writeString(originName);
    parcel.writeString(originZoneId);
    parcel.writeString(productDisplayName);
    parcel.writeString(ticketStrapline);
    parcel.writeString(compositeProductDisplayName);
  }
}
