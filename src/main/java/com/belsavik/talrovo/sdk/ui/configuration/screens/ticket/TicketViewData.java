package com.belsavik.talrovo.sdk.ui.configuration.screens.ticket;

import com.belsavik.talrovo.sdk.ui.configuration.screens.common.TextStyle;
import com.belsavik.talrovo.sdk.ui.core.ScreenColors;
import com.belsavik.talrovo.sdk.ui.style.text.TextStyles;

/**
 * How the ticket screen looks, from the SDK's text styles and screen colours: colours are colour
 * strings such as "#RRGGBB", an override colour of 0 means none.
 */
public class TicketViewData {

    private static final int BARCODE_REFRESH_INTERVAL_MS = 2000;
    private static final float TICKET_FACE_HEIGHT_DP = 200f;

    private final TextStyles textStyles;
    private final ScreenColors colors;

    public TicketViewData(final TextStyles textStyles, final ScreenColors colors) {
        this.textStyles = textStyles;
        this.colors = colors;
    }

    /**
     * How often a shown barcode is drawn again, in milliseconds.
     */
    public int getRefreshInterval() {
        return BARCODE_REFRESH_INTERVAL_MS;
    }

    public String getRootStyle() {
        return "#FFFFFF";
    }

    public TextStyle getHintTextStyle() {
        return textStyles.getHintText();
    }

    public String getActivateButtonColor() {
        return colors.getActivateButtonColor();
    }

    public int getSectionColorOverride() {
        return 0;
    }

    public String getButtonColor() {
        return textStyles.getButtonColor();
    }

    public int getButtonColorOverride() {
        return 0;
    }

    public String getUseItOrLoseItStyle() {
        return textStyles.getAccentColor();
    }

    public String getActivateButtonStyle() {
        return colors.getActivateButtonColor();
    }

    public String getActivationTimeStyle() {
        return textStyles.getAccentColor();
    }

    public TextStyle getPullToRevealTextStyle() {
        return textStyles.getCaption();
    }

    public TextStyle getButtonTextStyle() {
        return textStyles.getButtonText();
    }

    public TextStyle getTicketNameTextStyle() {
        return textStyles.getLargeTitle();
    }

    public TextStyle getStatusHeaderTextStyle() {
        return textStyles.getBoldText();
    }

    public TextStyle getStatusSubHeaderTextStyle() {
        return textStyles.getBody();
    }

    public TextStyle getWarningHeaderTextStyle() {
        return textStyles.getBoldText();
    }

    public TextStyle getUseItOrLoseItTextStyle() {
        return textStyles.getButtonText();
    }

    public TextStyle getStraplineTextStyle() {
        return textStyles.getCaption();
    }

    public TicketSize getTicketFaceSize() {
        return new TicketSize(TICKET_FACE_HEIGHT_DP);
    }

    public String getValidationToggleColor() {
        return textStyles.getAccentColor();
    }
}
