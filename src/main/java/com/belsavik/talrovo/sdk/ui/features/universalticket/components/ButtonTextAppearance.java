/*
 * Applies a text-appearance style resource to a Button through whichever setTextAppearance
 * overload the running Android version offers.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket.components;

import android.os.Build;
import android.widget.Button;

import androidx.annotation.StyleRes;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonTextAppearance {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void applyTextAppearance(
            @NotNull final Button button,
            @StyleRes final int textAppearanceResId
        ) {
            Intrinsics.checkParameterIsNotNull(button, "button");
            // From API 23 the single-argument overload is used; earlier releases only have the one
            // that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                button.setTextAppearance(textAppearanceResId);
            } else {
                button.setTextAppearance(button.getContext(), textAppearanceResId);
            }
        }
    }
}
