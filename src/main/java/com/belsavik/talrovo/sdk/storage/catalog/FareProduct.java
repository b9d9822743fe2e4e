/*
 * Describes one fare product as an immutable value that can only be built through the nested
 * FareProductBuilder, since the constructor is private. The builder takes sequence and label up
 * front and collects the optional description, codes and two flags through chained setters. build
 * turns the boxed Boolean flags into plain booleans before handing everything to the constructor.
 * Equality and hashing cover all six fields.
 */
package com.belsavik.talrovo.sdk.storage.catalog;

import com.belsavik.talrovo.sdk.helper.ListUtils;
import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.util.List;

public class FareProduct {

    private final Integer sequence;
    private final String label;
    private final boolean active;
    private final boolean required;
    private final String description;
    private final List<Integer> codes;

    private FareProduct(final Integer sequence,
                        final String label,
                        final List<Integer> codes,
                        final String description,
                        final boolean active,
                        final boolean required) {
        this.sequence = sequence;
        this.label = label;
        // The codes list goes through ListUtils.copyOf rather than being stored as passed, and
        // getCodes returns that stored result.
        this.codes = ListUtils.copyOf(codes);
        this.description = description;
        this.active = active;
        this.required = required;
    }

    public Integer getSequence() {
        return sequence;
    }

    public String getLabel() {
        return label;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRequired() {
        return required;
    }

    public String getDescription() {
        return description;
    }

    public List<Integer> getCodes() {
        return codes;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final FareProduct that = (FareProduct) o;

        if (active != that.active) {
            return false;
        }
        if (required != that.required) {
            return false;
        }
        // sequence, label and description are dereferenced with no null check, so equals expects
        // all three to be non-null; codes is the only field here compared null-safely.
        if (!sequence.equals(that.sequence)) {
            return false;
        }
        if (!label.equals(that.label)) {
            return false;
        }
        if (codes != null ? !codes.equals(that.codes) : that.codes != null) {
            return false;
        }

        return description.equals(that.description);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, with the same non-null expectation for
        // sequence, label and description, so equal products give equal hashes.
        int result = sequence.hashCode();
        result = 31 * result + label.hashCode();
        result = 31 * result + (codes != null ? codes.hashCode() : 0);
        result = 31 * result + description.hashCode();
        result = 31 * result + (active ? 1 : 0);
        result = 31 * result + (required ? 1 : 0);
        return result;
    }

    public static class FareProductBuilder {

        private final Integer sequence;
        private final String label;

        private String description;
        private List<Integer> codes;
        /**
         * Boxed so that an unset flag stays null until build decides its value.
         */
        private Boolean active;
        private Boolean required;

        public FareProductBuilder(final Integer sequence,
                                  final String label) {
            this.sequence = sequence;
            this.label = label;
        }

        public FareProductBuilder setDescription(final String description) {
            this.description = description;
            return this;
        }

        public FareProductBuilder setCodes(final List<Integer> codes) {
            this.codes = codes;
            return this;
        }

        public FareProductBuilder setActive(final Boolean active) {
            this.active = active;
            return this;
        }

        public FareProductBuilder setRequired(final Boolean required) {
            this.required = required;
            return this;
        }

        /**
         * Boolean.TRUE.equals maps each flag so that true gives true, while false and an unset
         * null both give false. A product is therefore active or required only when the flag was
         * set to true explicitly. description passes through StringUtils.nullToEmpty.
         */
        public FareProduct build() {
            return new FareProduct(sequence,
                                   label,
                                   codes,
                                   StringUtils.nullToEmpty(description),
                                   Boolean.TRUE.equals(active),
                                   Boolean.TRUE.equals(required));
        }
    }
}
