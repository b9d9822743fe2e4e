/*
 * Holds the SDK's default text styles and colors, and lets some of them be overridden through
 * setters. The title and button text setters take a color string and rebuild the stored style
 * through withColor from the base class. The other setters store their colors as given. The
 * screen-specific getters below reuse these same objects or derive colors from them.
 */
package com.belsavik.talrovo.sdk.ui.style.text;

import android.graphics.Color;
import android.graphics.Typeface;

import com.belsavik.talrovo.sdk.ui.style.config.base.BaseTextStyles;
import com.belsavik.talrovo.sdk.ui.configuration.screens.common.TextStyle;

public class TextStyles extends BaseTextStyles {
    private TextStyle title;
    private String accentColor;
    private TextStyle buttonText;
    private TextStyle boldText;
    private TextStyle hintText;
    private TextStyle body;
    private String buttonColor;
    private String buttonTextColor;
    private TextStyle largeTitle;
    private TextStyle caption;
    private Integer maxLength;

    /**
     * By default every style is size 16 on the default typeface, except largeTitle at 24. Only
     * boldText is bold, and the accent and button colors share the same hex value.
     */
    public TextStyles() {
        title = new TextStyle(16, Typeface.DEFAULT, Typeface.NORMAL, "#000000");
        accentColor = "#DE2A42";
        buttonText = new TextStyle(16, Typeface.DEFAULT, Typeface.NORMAL, "#FFFFFF");
        boldText = new TextStyle(16, Typeface.DEFAULT, Typeface.BOLD, "#000000");
        hintText = new TextStyle(16, Typeface.DEFAULT, Typeface.NORMAL, "#C7C7C7");
        body = new TextStyle(16, Typeface.DEFAULT, Typeface.NORMAL, "#000000");
        buttonColor = "#DE2A42";
        buttonTextColor = "#FFFFFF";
        largeTitle = new TextStyle(24, Typeface.DEFAULT, Typeface.NORMAL, "#000000");
        caption = new TextStyle(16, Typeface.DEFAULT, Typeface.NORMAL, "#000000");
        maxLength = 15;
    }

    /**
     * The argument is passed to withColor as a color for the existing title style; it is not used
     * as title text.
     */
    public void setTitle(String title) {
        this.title = withColor(this.title, title);
    }

    public void setAccentColor(String accentColor) {
        this.accentColor = accentColor;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = withColor(this.buttonText, buttonText);
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public TextStyle getTitle() {
        return title;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public TextStyle getButtonText() {
        return buttonText;
    }

    public TextStyle getBoldText() {
        return boldText;
    }

    public TextStyle getHintText() {
        return hintText;
    }

    public TextStyle getBody() {
        return body;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public TextStyle getLargeTitle() {
        return largeTitle;
    }

    public TextStyle getCaption() {
        return caption;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    // The ticket information screen's styles, made from the ones above.

    public TextStyle getHeaderTextStyle() {
        // These getters return the very objects held in the fields above; for example,
        // getValueTextStyle and getRegulationsTextStyle both return body.
        return caption;
    }

    public TextStyle getValueTextStyle() {
        return body;
    }

    public TextStyle getPriceTextStyle() {
        return boldText;
    }

    public TextStyle getSubValueTextStyle() {
        return hintText;
    }

    public TextStyle getRegulationsTextStyle() {
        return body;
    }

    public String getNavigationBarTitleColor() {
        return title.getColor();
    }

    public String getTabsBackground() {
        return accentColor;
    }

    /**
     * Unlike getTabsBackground, this method parses the hex string, so an unparsable accentColor
     * throws IllegalArgumentException here.
     */
    public int getTabBorderColor() {
        return Color.parseColor(accentColor);
    }

    /**
     * The tab styles are built on each call from the current fields, so a later setAccentColor
     * changes the selected tab color. The unselected tab takes buttonTextColor, which is "#FFFFFF"
     * by default.
     */
    public TextStyle getSelectedTabTextStyle() {
        return withColor(boldText, accentColor);
    }

    public TextStyle getUnselectedTabTextStyle() {
        return withColor(body, buttonTextColor);
    }
}
