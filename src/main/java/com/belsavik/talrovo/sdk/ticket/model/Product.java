/*
 * Immutable product description that can only be built through its nested Builder, because the
 * constructor is private. Callers chain setters on Product.builder() and then call build; any
 * field left unset stays null. equals and hashCode treat all four fields as nullable.
 */
package com.belsavik.talrovo.sdk.ticket.model;

import java.util.Objects;

public class Product {

    private final String title;
    private final String description;
    private final String category;
    /**
     * duration is a boxed Integer with no unit or range checked here, and it may be null.
     */
    private final Integer duration;

    private Product(String title,
                    String description,
                    String category,
                    Integer duration) {
        this.title = title;
        this.description = description;
        this.category = category;
        this.duration = duration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public Integer getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Product product = (Product) o;
        return Objects.equals(title, product.title) &&
                Objects.equals(description, product.description) &&
                Objects.equals(category, product.category) &&
                Objects.equals(duration, product.duration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, description, category, duration);
    }

    /**
     * Mutable accumulator with no synchronization; each setter overwrites its field and returns
     * the same builder for chaining. build reads the current values without resetting them, so one
     * builder can produce several Products, and a later setter call affects only Products built
     * afterwards.
     */
    public static final class Builder {

        private String title;
        private String description;
        private String category;
        private Integer duration;

        private Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Product build() {
            return new Product(title, description, category, duration);
        }
    }
}
