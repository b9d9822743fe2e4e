package com.belsavik.talrovo.sdk.ui.features.universalticket.components;

import android.view.Gravity;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.belsavik.talrovo.sdk.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class TextAppearancesKt {
    /**
     * Gravity and line spacing are set after the style is applied. All three variants share the
     * same 1.4 line-spacing multiplier; they differ in style and in gravity: title start, main
     * centered, body start.
     */
    public static final void setUniversalTicketTitleTextAppearance(
        @NotNull final TextView $this$setUniversalTicketTitleTextAppearance
    ) {
        Intrinsics.checkParameterIsNotNull($this$setUniversalTicketTitleTextAppearance, "$this$setUniversalTicketTitleTextAppearance");
        TextViewCompat.setTextAppearance($this$setUniversalTicketTitleTextAppearance, R.style.TalroVoSDKUniversalTitleTextAppearance);
        $this$setUniversalTicketTitleTextAppearance.setGravity(Gravity.START);
        // No extra pixels are added, and lines are 1.4 times the font's line height, e.g. 20px
        // lines become 28px.
        $this$setUniversalTicketTitleTextAppearance.setLineSpacing(0.0f, 1.4f);
    }

    public static final void setUniversalTicketMainTextAppearance(
        @NotNull final TextView $this$setUniversalTicketMainTextAppearance
    ) {
        Intrinsics.checkParameterIsNotNull($this$setUniversalTicketMainTextAppearance, "$this$setUniversalTicketMainTextAppearance");
        TextViewCompat.setTextAppearance($this$setUniversalTicketMainTextAppearance, R.style.TalroVoSDKUniversalMainTextAppearance);
        $this$setUniversalTicketMainTextAppearance.setGravity(Gravity.CENTER);
        $this$setUniversalTicketMainTextAppearance.setLineSpacing(0.0f, 1.4f);
    }

    public static final void setUniversalTicketBodyTextAppearance(
            @NotNull final TextView $this$setUniversalTicketBodyTextAppearance
    ) {
        Intrinsics.checkParameterIsNotNull($this$setUniversalTicketBodyTextAppearance, "$this$setUniversalTicketBodyTextAppearance");
        TextViewCompat.setTextAppearance($this$setUniversalTicketBodyTextAppearance, R.style.TalroVoSDKUniversalTicketBodyTextAppearance);
        $this$setUniversalTicketBodyTextAppearance.setGravity(Gravity.START);
        $this$setUniversalTicketBodyTextAppearance.setLineSpacing(0.0f, 1.4f);
    }
}
