package com.belsavik.talrovo.sdk.data.booking.fulfilment;

/**
 * What the stored-value payment option holds: the account's balance.
 */
public class Fulfilment {

    private final Location location;

    public Fulfilment(final Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * The balance: its amount in minor units (latitude) and its currency code (longitude).
     */
    public static class Location {

        private final Long latitude;
        private final String longitude;

        public Location(final Long latitude, final String longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public Long getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
