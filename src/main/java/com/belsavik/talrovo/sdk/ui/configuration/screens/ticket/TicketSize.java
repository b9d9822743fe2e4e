package com.belsavik.talrovo.sdk.ui.configuration.screens.ticket;

/**
 * The size of a ticket's face, in dp.
 */
public class TicketSize {

    private final float height;

    public TicketSize(final float height) {
        this.height = height;
    }

    public float getHeight() {
        return height;
    }
}
