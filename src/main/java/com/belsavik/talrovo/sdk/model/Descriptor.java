/*
 * Value object for a named, labelled, versioned list of long codes. The constructor stores
 * ListUtils.copyOf of the codes rather than the caller's list. equals and hashCode both use all
 * four fields.
 */
package com.belsavik.talrovo.sdk.model;

import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.List;
import java.util.Objects;

public class Descriptor {

    private final List<Long> codes;
    private final String name;
    private final String label;
    private final Integer version;

    public Descriptor(List<Long> codes, String name, String label, Integer version) {
        this.codes = ListUtils.copyOf(codes);
        this.name = name;
        this.label = label;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public Integer getVersion() {
        return version;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the stored list, so whether callers can change it depends on what ListUtils.copyOf
     * returns.
     */
    public List<Long> getCodes() {
        return codes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Descriptor that = (Descriptor) o;
        // codes is compared in list order. version is compared with Objects.equals, so Integers
        // match by value rather than by boxed identity, and null matches only null.
        return codes.equals(that.codes) && Objects.equals(name, that.name)
            && Objects.equals(label, that.label) && Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(codes, name, label, version);
    }
}
