package com.belsavik.talrovo.sdk.ui.features.ticket_info;

import com.belsavik.talrovo.sdk.ui.configuration.screens.common.TextStyle;

/**
 * One row of the ticket information list: a header over a value and a sub-value, each with its
 * text style.
 */
class TicketInfoItem {

    private final String header;
    private final TextStyle headerStyle;
    private final String value;
    private final TextStyle valueStyle;
    private final String subValue;
    private final TextStyle subValueStyle;

    private TicketInfoItem(final Builder builder) {
        header = builder.header;
        headerStyle = builder.headerStyle;
        value = builder.value;
        valueStyle = builder.valueStyle;
        subValue = builder.subValue;
        subValueStyle = builder.subValueStyle;
    }

    String getHeader() {
        return header;
    }

    TextStyle getHeaderStyle() {
        return headerStyle;
    }

    String getValue() {
        return value;
    }

    TextStyle getValueStyle() {
        return valueStyle;
    }

    String getSubValue() {
        return subValue;
    }

    TextStyle getSubValueStyle() {
        return subValueStyle;
    }

    static class Builder {

        private String header;
        private TextStyle headerStyle;
        private String value;
        private TextStyle valueStyle;
        private String subValue;
        private TextStyle subValueStyle;

        Builder setHeader(final String header) {
            this.header = header;
            return this;
        }

        Builder setHeaderStyle(final TextStyle headerStyle) {
            this.headerStyle = headerStyle;
            return this;
        }

        Builder setValue(final String value) {
            this.value = value;
            return this;
        }

        Builder setValueStyle(final TextStyle valueStyle) {
            this.valueStyle = valueStyle;
            return this;
        }

        Builder setSubValue(final String subValue) {
            this.subValue = subValue;
            return this;
        }

        Builder setSubValueStyle(final TextStyle subValueStyle) {
            this.subValueStyle = subValueStyle;
            return this;
        }

        TicketInfoItem build() {
            return new TicketInfoItem(this);
        }
    }
}
