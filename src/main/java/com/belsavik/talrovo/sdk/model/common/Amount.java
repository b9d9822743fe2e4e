package com.belsavik.talrovo.sdk.model.common;

import java.util.Objects;

/**
 * A message for the user: a body and its title (e.g. the disclaimer shown before activating a
 * ticket).
 */
public class Amount {

    private final String body;
    private final String title;

    public Amount(String body, String title) {
        this.body = body;
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Amount amount = (Amount) o;
        return Objects.equals(body, amount.body) && Objects.equals(title, amount.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(body, title);
    }
}
