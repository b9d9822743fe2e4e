package com.belsavik.talrovo.sdk.ui.core;

import androidx.annotation.DrawableRes;

/**
 * One action offered on a ticket: a button with an icon and a title; an important action stands
 * out. A tap hands the screen and the ticket to the handler.
 */
public class TicketAction {

    private final int icon;
    private final String title;
    private final Boolean important;
    private final TicketActionHandler handler;

    public TicketAction(@DrawableRes final int icon, final String title, final Boolean important,
                        final TicketActionHandler handler) {
        this.icon = icon;
        this.title = title;
        this.important = important;
        this.handler = handler;
    }

    /**
     * 0 means no icon.
     */
    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isImportant() {
        return Boolean.TRUE.equals(important);
    }

    public TicketActionHandler getHandler() {
        return handler;
    }
}
