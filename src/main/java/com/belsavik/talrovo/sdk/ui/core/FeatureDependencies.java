package com.belsavik.talrovo.sdk.ui.core;

import com.belsavik.talrovo.sdk.ui.style.text.TextStyles;

/**
 * What the app customises on the SDK's screens: the screen colours, the text styles and the
 * ticket actions offered on a ticket. One instance per SDK; the screens read it when they open.
 */
public class FeatureDependencies {

    private final ScreenColors colors = new ScreenColors();
    private final TextStyles textStyles = new TextStyles();
    private TicketActionsProvider ticketActionsProvider;

    public ScreenColors getColors() {
        return colors;
    }

    public TextStyles getTextStyles() {
        return textStyles;
    }

    /**
     * The ticket information screen takes its styles from the same text styles.
     */
    public TextStyles getTicketInfoDependency() {
        return textStyles;
    }

    /**
     * Null (the default) means the tickets offer no actions.
     */
    public TicketActionsProvider getTicketActionsProvider() {
        return ticketActionsProvider;
    }

    public void setTicketActionsProvider(final TicketActionsProvider ticketActionsProvider) {
        this.ticketActionsProvider = ticketActionsProvider;
    }
}
