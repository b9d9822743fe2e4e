/*
 * Immutable description of a device by name, serial and optional label, with value equality over
 * all three fields.
 */
package com.belsavik.talrovo.sdk.model.ticket;

import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.util.Objects;

public class DeviceInfo {

    private final String name;
    private final String serial;
    private final String label;

    public DeviceInfo(
            String name,
            String serial,
            String label
    ) {
        this.name = name;
        this.serial = serial;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * Prefers the label and falls back to the name when StringUtils.isEmpty reports the label
     * empty; e.g. label "" and name "Tablet A" gives "Tablet A".
     */
    public String getDisplayName() {
        return StringUtils.isEmpty(label) ? name : label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceInfo that = (DeviceInfo) o;
        // The label is compared through Objects.equals, so two devices that both lack a label
        // still match.
        return name.equals(that.name) &&
                serial.equals(that.serial) &&
                Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, serial, label);
    }
}
