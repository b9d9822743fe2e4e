/*
 * A FrameLayout that wraps one Button for the universal ticket screen. The Button is created
 * lazily and made non-clickable and non-focusable. It supplies the text, a white text colour, an
 * optional tinted left icon and a rounded background that changes with the enabled state. The
 * frame itself takes clicks and focus and draws a translucent rounded overlay while pressed.
 * setStyle, setButtonText, setLeftDrawable and setEnabled push later changes into the Button.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.ui.DimensionsKt;
import com.belsavik.talrovo.sdk.ui.ViewKt;
import com.belsavik.talrovo.sdk.ui.drawables.ShapeDrawableFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class UniversalTicketButtonFrame extends FrameLayout {

    private final Lazy<Button> buttonProvider;

    @ColorInt
    private final int textColor = Color.WHITE;

    /**
     * Black at alpha 0x66, about 40% opacity, used for the pressed overlay.
     */
    @ColorInt
    private final int pressedColor = 0x66000000;

    /**
     * Black at alpha 0x33, about 20% opacity, passed as the ripple colour of the enabled
     * background.
     */
    @ColorInt
    private final int rippleColor = 0x33000000;

    @ColorInt
    private final int strokeColor = Color.parseColor("#FFE4E4E4");

    @ColorInt
    private int fillColor;

    private CharSequence buttonText;

    @Px
    private float cornerRadius;

    @Nullable
    private Integer leftDrawable;

    /**
     * The two- and three-argument constructors default to a black fill, empty text and a corner
     * radius of 0.
     */
    public UniversalTicketButtonFrame(
        @NonNull final Context context,
        @Nullable final AttributeSet attrs
    ) {
        this(context, attrs, 0, Color.BLACK, "", 0f);
    }

    public UniversalTicketButtonFrame(
        @NonNull final Context context,
        @Nullable final AttributeSet attrs,
        final int defStyleAttr
    ) {
        this(context, attrs, defStyleAttr, Color.BLACK, "", 0f);
    }

    public UniversalTicketButtonFrame(
        @NonNull final Context context,
        @Nullable final AttributeSet attrs,
        final int defStyleAttr,
        @ColorInt final int fillColor,
        @NonNull final CharSequence text,
        @Px final float cornerRadius
    ) {
        super(context, attrs, defStyleAttr);
        this.fillColor = fillColor;
        this.buttonText = text;
        this.cornerRadius = cornerRadius;
        // On API 21 and later the style is applied as the Button's default style resource. Older
        // versions lack that constructor, so 16dp padding, the style's text appearance and
        // all-caps off are set by hand.
        this.buttonProvider = LazyKt.lazy(() -> {
            final Button button;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                button = new Button(context, null, 0, R.style.TalroVoSDKUniversalTicketButton);
            } else {
                button = new Button(context);
                final int padding = (int) DimensionsKt.dpToPx(
                    ViewKt.getDisplayMetrics(UniversalTicketButtonFrame.this), 16f);
                button.setPadding(padding, padding, padding, padding);
                ButtonTextAppearance.Companion.applyTextAppearance(
                    button,
                    R.style.TalroVoSDKUniversalTicketButton
                );
                button.setAllCaps(false);
            }
            button.setLayoutParams(
                new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            );
            // The Button must not take touches or focus, so that they reach the frame, which owns
            // clicks and the pressed overlay.
            button.setClickable(false);
            button.setFocusable(false);
            return button;
        });
        setClickable(true);
        setFocusable(true);
        getButton().setText(buttonText);
        // The text colour is set before any icon is added, because addTintedLeftDrawable tints
        // with the Button's current text colours.
        getButton().setTextColor(textColor);
        if (leftDrawable != null) {
            ButtonDrawablesKt.addTintedLeftDrawable(getButton(), leftDrawable);
        }
        applyBackground();
        applyPressedForeground();
        addView(getButton());
    }

    /**
     * Both the background and the overlay depend on the radius, so both are rebuilt.
     */
    public void setStyle(@ColorInt final int fillColor, @Px final float cornerRadius) {
        this.fillColor = fillColor;
        this.cornerRadius = cornerRadius;
        applyBackground();
        applyPressedForeground();
    }

    public void setButtonText(@NonNull final CharSequence text) {
        this.buttonText = text;
        getButton().setText(text);
    }

    public void setButtonId(final int id) {
        getButton().setId(id);
    }

    /**
     * Null clears all four compound drawables, not only the left one.
     */
    public void setLeftDrawable(@Nullable @DrawableRes final Integer drawableId) {
        this.leftDrawable = drawableId;
        if (leftDrawable == null) {
            getButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            ButtonDrawablesKt.addTintedLeftDrawable(getButton(), drawableId);
        }
    }

    /**
     * Forwarding the state lets the Button switch to its not-enabled background.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        getButton().setEnabled(enabled);
    }

    private void applyBackground() {
        ButtonDrawablesKt.setBackground(
            getButton(),
            fillColor,
            strokeColor,
            rippleColor,
            cornerRadius
        );
    }

    /**
     * The overlay exists only in the pressed state, so it shows only while the clickable frame is
     * pressed. Its rounded shape uses the same radius as the background.
     */
    private void applyPressedForeground() {
        final ShapeDrawableFactory factory =
            new ShapeDrawableFactory(ViewKt.getDisplayMetrics(this));
        final Drawable foreground =
            factory.createRoundedRectangle(pressedColor, cornerRadius);
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, foreground);
        setForeground(sld);
    }

    private Button getButton() {
        return buttonProvider.getValue();
    }
}
