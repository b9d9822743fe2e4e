package com.belsavik.talrovo.sdk.data.entities.ticket;

/**
 * Display values an app sets over those of the ticket's template. A null value, or a negative
 * opacity, leaves the template's value.
 */
public interface DisplayOptions {

    Integer getRowCount();

    float getOpacity();

    Integer getDuration();

    Integer getLayout();
}
