package com.belsavik.talrovo.sdk.model.station;

import java.math.BigDecimal;

/**
 * A station of the brand's network, as the SDK hands it out.
 */
public class Charge {

    private final Integer stationId;
    private final String name;
    private final String shortName;
    private final String longName;
    private final String zoneId;
    private final String subBrand;
    private final BigDecimal lat;
    private final BigDecimal lon;
    private final boolean hidden;
    private final boolean important;

    public Charge(Integer stationId, String name, String shortName, String longName, String zoneId,
                  String subBrand, BigDecimal lat, BigDecimal lon, boolean hidden, boolean important) {
        this.stationId = stationId;
        this.name = name;
        this.shortName = shortName;
        this.longName = longName;
        this.zoneId = zoneId;
        this.subBrand = subBrand;
        this.lat = lat;
        this.lon = lon;
        this.hidden = hidden;
        this.important = important;
    }

    public Integer getStationId() {
        return stationId;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getSubBrand() {
        return subBrand;
    }

    public BigDecimal getLat() {
        return lat;
    }

    public BigDecimal getLon() {
        return lon;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isImportant() {
        return important;
    }

    /**
     * Builds a station from its parts (the plugin reads one from JavaScript); a part left unset is
     * null, or false for the flags.
     */
    public static class StationBuilder {

        private final Integer stationId;
        private String name;
        private String shortName;
        private String longName;
        private String zoneId;
        private String subBrand;
        private BigDecimal lat;
        private BigDecimal lon;
        private boolean hidden;
        private boolean important;

        public StationBuilder(Integer stationId) {
            this.stationId = stationId;
        }

        public StationBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public StationBuilder setShortName(String shortName) {
            this.shortName = shortName;
            return this;
        }

        public StationBuilder setLongName(String longName) {
            this.longName = longName;
            return this;
        }

        public StationBuilder setZoneId(String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public StationBuilder setSubBrand(String subBrand) {
            this.subBrand = subBrand;
            return this;
        }

        public StationBuilder setLat(BigDecimal lat) {
            this.lat = lat;
            return this;
        }

        public StationBuilder setLon(BigDecimal lon) {
            this.lon = lon;
            return this;
        }

        public StationBuilder setHidden(Boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public StationBuilder setImportant(Boolean important) {
            this.important = important;
            return this;
        }

        public Charge build() {
            return new Charge(stationId, name, shortName, longName, zoneId, subBrand, lat, lon, hidden, important);
        }
    }
}
