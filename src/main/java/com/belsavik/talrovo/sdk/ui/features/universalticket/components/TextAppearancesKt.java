/*
 * Styles TextViews on the universal ticket screen. Each function applies its text-appearance
 * style, then a gravity, then a line-spacing multiplier of 1.4 with no extra spacing. The title
 * and body end up start-aligned and the main text centred.
 */
package com.belsavik.talrovo.sdk.ui.features.universalticket.components;

import android.view.Gravity;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.belsavik.talrovo.sdk.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class TextAppearancesKt {
    public static final void setUniversalTicketTitleTextAppearance(
        @NotNull final TextView textView
    ) {
        Intrinsics.checkParameterIsNotNull(textView, "$this$setUniversalTicketTitleTextAppearance");
        // TextViewCompat picks the platform overload that exists on the running API level.
        TextViewCompat.setTextAppearance(textView, R.style.TalroVoSDKUniversalTitleTextAppearance);
        textView.setGravity(Gravity.START);
        // The multiplier scales the font's normal line height, so for example 20px lines become
        // 28px.
        textView.setLineSpacing(0.0f, 1.4f);
    }

    public static final void setUniversalTicketMainTextAppearance(
        @NotNull final TextView textView
    ) {
        Intrinsics.checkParameterIsNotNull(textView, "$this$setUniversalTicketMainTextAppearance");
        TextViewCompat.setTextAppearance(textView, R.style.TalroVoSDKUniversalMainTextAppearance);
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(0.0f, 1.4f);
    }

    public static final void setUniversalTicketBodyTextAppearance(
            @NotNull final TextView textView
    ) {
        Intrinsics.checkParameterIsNotNull(textView, "$this$setUniversalTicketBodyTextAppearance");
        TextViewCompat.setTextAppearance(textView, R.style.TalroVoSDKUniversalTicketBodyTextAppearance);
        textView.setGravity(Gravity.START);
        textView.setLineSpacing(0.0f, 1.4f);
    }
}
