package com.belsavik.talrovo.sdk.ui.core;

/**
 * The colours of the SDK's screens, as colour strings such as "#RRGGBB": the toolbar's background
 * and title, and the universal ticket's activate button, navigation buttons and background where
 * its screen configuration leaves them unset.
 */
public class ScreenColors {

    private String backgroundColor = "#DE2A42";
    private String titleColor = "#FFFFFF";
    private String activateButtonColor = "#DE2A42";
    private String navigationButtonsTintColor = "#FFFFFF";
    private String fullScreenBackgroundColor = "#DE2A42";

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(final String titleColor) {
        this.titleColor = titleColor;
    }

    public String getActivateButtonColor() {
        return activateButtonColor;
    }

    public void setActivateButtonColor(final String activateButtonColor) {
        this.activateButtonColor = activateButtonColor;
    }

    public String getNavigationButtonsTintColor() {
        return navigationButtonsTintColor;
    }

    public void setNavigationButtonsTintColor(final String navigationButtonsTintColor) {
        this.navigationButtonsTintColor = navigationButtonsTintColor;
    }

    public String getFullScreenBackgroundColor() {
        return fullScreenBackgroundColor;
    }

    public void setFullScreenBackgroundColor(final String fullScreenBackgroundColor) {
        this.fullScreenBackgroundColor = fullScreenBackgroundColor;
    }
}
