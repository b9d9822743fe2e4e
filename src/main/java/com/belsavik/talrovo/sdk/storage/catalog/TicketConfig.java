/*
 * Describes one ticket type's configuration: an identifying number, text fields, price and fee,
 * refund and transfer flags, and a string attribute map. Instances can be built directly through
 * the public constructor or through TicketConfigBuilder, which fills in defaults for anything left
 * unset. toDetails converts a configuration into a Charge, and equals and hashCode cover all
 * eleven fields.
 */
package com.belsavik.talrovo.sdk.storage.catalog;

import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class TicketConfig {

    private final Integer number;
    private final String label;
    private final String code;
    private final String name;
    private final String shortName;
    private final String description;
    private final BigDecimal price;
    private final BigDecimal fee;
    private final boolean refundable;
    private final boolean transferable;
    /**
     * Stored as passed, without copying, so a map the caller changes after construction shows
     * through getAttributes and also shifts the results of equals and hashCode.
     */
    private final Map<String, String> attributes;

    public TicketConfig(final Integer number,
                        final String label,
                        final String code,
                        final String name,
                        final String shortName,
                        final String description,
                        final BigDecimal price,
                        final BigDecimal fee,
                        final boolean refundable,
                        final boolean transferable,
                        final Map<String, String> attributes) {
        this.number = number;
        this.label = label;
        this.code = code;
        this.name = name;
        this.shortName = shortName;
        this.description = description;
        this.price = price;
        this.fee = fee;
        this.refundable = refundable;
        this.transferable = transferable;
        this.attributes = attributes;
    }

    public Integer getNumber() {
        return number;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public boolean isRefundable() {
        return refundable;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Passes ten of the eleven fields to Charge in constructor order. attributes are not carried
     * over, so two configurations that differ only in attributes give Charge objects built from
     * identical arguments.
     */
    public Charge toDetails() {
        return new Charge(number, label, code, name, shortName, description, price, fee, refundable, transferable);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final TicketConfig that = (TicketConfig) o;
        // BigDecimal.equals also compares scale, so a price of 1.0 against one of 1.00 makes two
        // configurations unequal even though the amounts match.
        return refundable == that.refundable
               && transferable == that.transferable
               && Objects.equals(number, that.number)
               && Objects.equals(label, that.label)
               && Objects.equals(code, that.code)
               && Objects.equals(name, that.name)
               && Objects.equals(shortName, that.shortName)
               && Objects.equals(description, that.description)
               && Objects.equals(price, that.price)
               && Objects.equals(fee, that.fee)
               && Objects.equals(attributes, that.attributes);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the two booleans and hashes the same set of fields that equals
        // compares, so equal configurations always get equal hashes.
        return Objects.hash(number,
                            label,
                            code,
                            name,
                            shortName,
                            description,
                            price,
                            fee,
                            refundable,
                            transferable,
                            attributes);
    }


    /**
     * number is the only value required at construction. Every other field starts null and is
     * filled through chained setters, each of which returns the builder.
     */
    public static class TicketConfigBuilder {

        private final Integer number;

        private String label;
        private String code;
        private String name;
        private String shortName;
        private String description;
        private BigDecimal price;
        private BigDecimal fee;
        /**
         * Boxed so that build can tell an unset flag (null) from an explicit value.
         */
        private Boolean refundable;
        private Boolean transferable;
        /**
         * Held as passed, and build hands this same map to the constructor rather than a copy.
         */
        private Map<String, String> attributes;

        public TicketConfigBuilder(final Integer number) {
            this.number = number;
        }

        public TicketConfigBuilder setLabel(final String label) {
            this.label = label;
            return this;
        }

        public TicketConfigBuilder setCode(final String code) {
            this.code = code;
            return this;
        }

        public TicketConfigBuilder setName(final String name) {
            this.name = name;
            return this;
        }

        public TicketConfigBuilder setShortName(final String shortName) {
            this.shortName = shortName;
            return this;
        }

        public TicketConfigBuilder setDescription(final String description) {
            this.description = description;
            return this;
        }

        public TicketConfigBuilder setPrice(final BigDecimal price) {
            this.price = price;
            return this;
        }

        public TicketConfigBuilder setFee(final BigDecimal fee) {
            this.fee = fee;
            return this;
        }

        public TicketConfigBuilder setRefundable(final Boolean refundable) {
            this.refundable = refundable;
            return this;
        }

        public TicketConfigBuilder setTransferable(final Boolean transferable) {
            this.transferable = transferable;
            return this;
        }

        public TicketConfigBuilder setAttributes(final Map<String, String> attributes) {
            this.attributes = attributes;
            return this;
        }

        public TicketConfig build() {

            final Map<String, String> attributesOrDefault;

            // A null map becomes Collections.emptyMap(), which is immutable, so entries cannot be
            // added to the attributes of a configuration built without them.
            if (attributes != null) {
                attributesOrDefault = attributes;
            } else {
                attributesOrDefault = Collections.emptyMap();
            }

            // The five text fields pass through StringUtils.nullToEmpty, while price and fee are
            // forwarded unchanged and may still be null. Each flag goes through
            // Boolean.TRUE.equals: setRefundable(true) yields true, and both setRefundable(false)
            // and never calling the setter yield false.
            return new TicketConfig(number,
                                    StringUtils.nullToEmpty(label),
                                    StringUtils.nullToEmpty(code),
                                    StringUtils.nullToEmpty(name),
                                    StringUtils.nullToEmpty(shortName),
                                    StringUtils.nullToEmpty(description),
                                    price,
                                    fee,
                                    Boolean.TRUE.equals(refundable),
                                    Boolean.TRUE.equals(transferable),
                                    attributesOrDefault
            );
        }
    }
}
