/*
 * Holds five optional Universal Ticket screen settings: three nullable colour Integers, a float
 * corner radius and a JSON string. The first four are exposed both through named getters and
 * through the DisplayOptions getters. The no-argument constructor fills in defaults, and only the
 * JSON string can change after construction. The object crosses Android component boundaries as a
 * Parcelable, so writeToParcel and the nested ConfigurationCreator must handle the fields in one
 * fixed order, with a presence flag ahead of each nullable Integer. equals and hashCode both use
 * all five fields.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.belsavik.talrovo.sdk.data.entities.ticket.DisplayOptions;

import java.util.Objects;

/**
 * This object serves as a container for Universal Ticket customisable properties. Each property holds a default value that indicates
 * it has not been customised. As the ticket's display options, its four values are set over those of
 * the ticket's template, in order.
 */
public final class UniversalTicketScreenConfiguration implements Parcelable, DisplayOptions {

    private Integer activateTicketButtonBackgroundColour;
    private float activateTicketButtonCornerRadius;
    private Integer fullScreenBackgroundColour;
    private Integer navigationButtonsTintColour;
    /**
     * The no-argument constructor never leaves this null, but the full constructor, the setter and
     * createFromParcel can. equals, hashCode and writeToParcel all accept null here.
     */
    private String customTicketDetailsJsonString;

    public UniversalTicketScreenConfiguration(Integer activateTicketButtonBackgroundColour,
            float activateTicketButtonCornerRadius,
            Integer fullScreenBackgroundColour,
            Integer navigationButtonsTintColour,
            String customTicketDetailsJsonString) {
        this.activateTicketButtonBackgroundColour = activateTicketButtonBackgroundColour;
        this.activateTicketButtonCornerRadius = activateTicketButtonCornerRadius;
        this.fullScreenBackgroundColour = fullScreenBackgroundColour;
        this.navigationButtonsTintColour = navigationButtonsTintColour;
        this.customTicketDetailsJsonString = customTicketDetailsJsonString;
    }

    public UniversalTicketScreenConfiguration() {
        // The defaults are no colours, a radius of -1.0f and an empty JSON object. Because equals
        // compares every field, two default instances are equal.
        this(null, -1.0f, null, null, "{}");
    }

    public Integer getActivateTicketButtonBackgroundColour() {
        return activateTicketButtonBackgroundColour;
    }

    public float getActivateTicketButtonCornerRadius() {
        return activateTicketButtonCornerRadius;
    }

    public Integer getFullScreenBackgroundColour() {
        return fullScreenBackgroundColour;
    }

    public Integer getNavigationButtonsTintColour() {
        return navigationButtonsTintColour;
    }

    public String getCustomTicketDetailsJsonString() {
        return customTicketDetailsJsonString;
    }

    /**
     * This is the only mutator, and a new value changes the results of equals and hashCode and the
     * parcelled form.
     */
    public void setCustomTicketDetailsJsonString(String customTicketDetailsJsonString) {
        this.customTicketDetailsJsonString = customTicketDetailsJsonString;
    }

    /**
     * The DisplayOptions getters return the same fields as the named getters. Row count gives the
     * button background colour, opacity the corner radius, duration the full-screen background
     * colour and layout the navigation tint. A null here therefore means that colour was left
     * unset.
     */
    @Override
    public Integer getRowCount() {
        return activateTicketButtonBackgroundColour;
    }

    @Override
    public float getOpacity() {
        return activateTicketButtonCornerRadius;
    }

    @Override
    public Integer getDuration() {
        return fullScreenBackgroundColour;
    }

    @Override
    public Integer getLayout() {
        return navigationButtonsTintColour;
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<UniversalTicketScreenConfiguration> CREATOR = new ConfigurationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UniversalTicketScreenConfiguration) {
                UniversalTicketScreenConfiguration configuration = (UniversalTicketScreenConfiguration) o;
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This
                // matches Float.hashCode, so equal objects share a hash.
                if (Objects.equals(activateTicketButtonBackgroundColour, configuration.activateTicketButtonBackgroundColour)
                        && Float.compare(activateTicketButtonCornerRadius, configuration.activateTicketButtonCornerRadius) == 0
                        && Objects.equals(fullScreenBackgroundColour, configuration.fullScreenBackgroundColour)
                        && Objects.equals(navigationButtonsTintColour, configuration.navigationButtonsTintColour)
                        && Objects.equals(customTicketDetailsJsonString, configuration.customTicketDetailsJsonString)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash, with null
        // counting as 0. For example, a background colour of 2 and a radius of 0.0f give 2 * 31 +
        // 0 = 62 before the last three fields are folded in.
        int result = (activateTicketButtonBackgroundColour != null ? activateTicketButtonBackgroundColour.hashCode() : 0) * 31
                + Float.hashCode(activateTicketButtonCornerRadius);
        result = result * 31 + (fullScreenBackgroundColour != null ? fullScreenBackgroundColour.hashCode() : 0);
        result = result * 31 + (navigationButtonsTintColour != null ? navigationButtonsTintColour.hashCode() : 0);
        return result * 31 + (customTicketDetailsJsonString != null ? customTicketDetailsJsonString.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UniversalTicketScreenConfiguration(activateTicketButtonBackgroundColour=" + activateTicketButtonBackgroundColour
                + ", activateTicketButtonCornerRadius=" + activateTicketButtonCornerRadius
                + ", fullScreenBackgroundColour=" + fullScreenBackgroundColour
                + ", navigationButtonsTintColour=" + navigationButtonsTintColour
                + ", customTicketDetailsJsonString=" + customTicketDetailsJsonString + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A nullable Integer is written as 1 followed by its value, or as a lone 0 when null. A
        // set colour therefore takes two ints and an unset one takes one.
        if (activateTicketButtonBackgroundColour != null) {
            parcel.writeInt(1);
            parcel.writeInt(activateTicketButtonBackgroundColour);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeFloat(activateTicketButtonCornerRadius);
        if (fullScreenBackgroundColour != null) {
            parcel.writeInt(1);
            parcel.writeInt(fullScreenBackgroundColour);
        } else {
            parcel.writeInt(0);
        }
        if (navigationButtonsTintColour != null) {
            parcel.writeInt(1);
            parcel.writeInt(navigationButtonsTintColour);
        } else {
            parcel.writeInt(0);
        }
        // The string is written last, so it must be read last. Adding a field means changing this
        // method and createFromParcel at the same position.
        parcel.writeString(customTicketDetailsJsonString);
    }

    public static final class ConfigurationCreator implements Parcelable.Creator<UniversalTicketScreenConfiguration> {
        /**
         * Java evaluates constructor arguments left to right. Each flag is therefore read before
         * its value, and the fields come back in the order writeToParcel wrote them.
         */
        @Override
        public UniversalTicketScreenConfiguration createFromParcel(Parcel in) {
            // Each nullable Integer is preceded by a presence flag written in writeToParcel
            return new UniversalTicketScreenConfiguration(
                    in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null,
                    in.readFloat(),
                    in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null,
                    in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null,
                    in.readString());
        }

        @Override
        public UniversalTicketScreenConfiguration[] newArray(int size) {
            // The array holds only nulls, one slot for each of the requested size.
            return new UniversalTicketScreenConfiguration[size];
        }
    }
}
