package com.belsavik.talrovo.sdk.ui.features.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The visual validator: a row of colour cells (the ticket's current colour pattern) over the
 * current date and time. While started, the cells pulse, so a still picture of them can be told
 * apart from the live screen.
 */
public class VisualValidationView extends LinearLayout {

    private static final long PULSE_MILLIS = 1000L;

    private final LinearLayout cells;
    private final TextView dateTimeText;

    public VisualValidationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cells = new LinearLayout(context);
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        dateTimeText = new TextView(context);
        dateTimeText.setGravity(Gravity.CENTER);
        addView(dateTimeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDateTimeText(final String text) {
        dateTimeText.setText(text);
    }

    /**
     * One cell of equal width for each drawable, left to right.
     */
    public void setCellDrawables(final Drawable[] cellDrawables) {
        cells.removeAllViews();
        for (final Drawable drawable : cellDrawables) {
            final View cell = new View(getContext());
            cell.setBackground(drawable);
            cells.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void start() {
        final AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
        pulse.setDuration(PULSE_MILLIS);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        cells.startAnimation(pulse);
    }

    public void stop() {
        cells.clearAnimation();
    }
}
