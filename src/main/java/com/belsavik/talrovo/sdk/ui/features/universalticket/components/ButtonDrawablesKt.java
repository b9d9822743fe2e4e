/*
 * Helpers for a Button: addTintedLeftDrawable loads a drawable resource, tints its own copy with
 * the button's text colours and passes it to addLeftDrawable, which replaces only the left
 * compound drawable. setBackground installs a background that changes with the enabled state,
 * built by ShapeDrawableFactory.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket.components;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.belsavik.talrovo.sdk.ui.ViewKt;
import com.belsavik.talrovo.sdk.ui.drawables.ShapeDrawableFactory;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonDrawablesKt {
    public static final void addTintedLeftDrawable(
        @NotNull final Button button,
        @DrawableRes final int drawableId
    ) {
        Intrinsics.checkParameterIsNotNull(button, "$this$addTintedLeftDrawable");
        final Drawable drawable = ContextCompat.getDrawable(button.getContext(), drawableId);
        // A resource that resolves to null leaves the button unchanged.
        if (drawable != null) {
            // mutate() gives this drawable its own state, so tinting it does not recolour other
            // users of the same resource. The tint list is the button's text ColorStateList, so
            // the icon takes the same per-state colours as the text.
            Drawable mutatedDrawable = drawable.mutate();
            Intrinsics.checkExpressionValueIsNotNull(mutatedDrawable, "it.mutate()");
            final Drawable wrapDrawable = DrawableCompat.wrap(mutatedDrawable);
            DrawableCompat.setTintList(wrapDrawable, button.getTextColors());
            Intrinsics.checkExpressionValueIsNotNull(wrapDrawable, "wrapDrawable");
            addLeftDrawable(button, wrapDrawable);
        }
    }

    public static final void addLeftDrawable(
        @NotNull final Button button,
        @NotNull final Drawable drawable
    ) {
        Intrinsics.checkParameterIsNotNull(button, "$this$addLeftDrawable");
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        // Indices 1, 2 and 3 are top, right and bottom, and they are passed back unchanged so only
        // the left slot is replaced. Intrinsic bounds size the new drawable at its own width and
        // height.
        final Drawable[] currentDrawables = button.getCompoundDrawables();
        Intrinsics.checkExpressionValueIsNotNull(currentDrawables, "this.compoundDrawables");
        button.setCompoundDrawablesWithIntrinsicBounds(
            drawable,
            currentDrawables[1],
            currentDrawables[2],
            currentDrawables[3]
        );
    }

    public static final void setBackground(
        @NotNull final Button button,
        @ColorInt final int fillColor,
        @ColorInt final int strokeColor,
        @ColorInt final int rippleColor,
        @Px final float cornerRadius
    ) {
        Intrinsics.checkParameterIsNotNull(button, "$this$setBackground");
        final ShapeDrawableFactory factory =
            new ShapeDrawableFactory(ViewKt.getDisplayMetrics(button));
        final Drawable enabledBackground =
            factory.createRippleDrawable(fillColor, rippleColor, cornerRadius);
        final Drawable disabledBackground =
            factory.createRoundedRectangle(strokeColor, cornerRadius);
        // StateListDrawable uses the first entry whose states match, and the empty state set
        // matches everything, so the not-enabled entry must be added first. In the reverse order
        // the enabled background would show in every state.
        final StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, disabledBackground);
        background.addState(new int[]{}, enabledBackground);
        button.setBackground(background);
    }
}
