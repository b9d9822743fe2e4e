package com.belsavik.talrovo.sdk.ui.features.ticket;

/**
 * Gets notifications when the title associated with the ticket being displayed has changed.
 */
public interface TitleListener {
    /**
     * Called when the title of ticket fragment has changed.
     *
     * @param title the new title.
     */
    void onTitleChanged(final String title);
}
