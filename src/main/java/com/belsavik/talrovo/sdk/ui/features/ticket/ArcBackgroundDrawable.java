/*
 * Paints a ticket background as two stacked lower half-ovals: a translucent grey one, then the one
 * in the colour given at construction, drawn slightly higher so the grey shows as a thin edge
 * along the bottom. The constructor prepares both paints and one reusable rectangle. draw()
 * stretches and shifts the canvas before painting and restores it afterwards.
 */
package com.belsavik.talrovo.sdk.ui.features.ticket;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.belsavik.talrovo.sdk.ui.configuration.DensityConverter;

/**
 * Draws a filled half-oval over a grey shadow half-oval, used as a ticket background.
 */
public class ArcBackgroundDrawable extends Drawable {
    private final DensityConverter displayMetrics;
    private RectF bounds;
    private Paint fillPaint;
    private final Paint shadowPaint;

    public ArcBackgroundDrawable(int colour, DensityConverter displayMetrics) {
        this.displayMetrics = displayMetrics;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(colour);
        fillPaint.setStyle(Paint.Style.FILL);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.parseColor("#aeaeae"));
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAlpha(180);
        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        // The save/restore pair keeps the scale and translations below from affecting anything
        // drawn on this canvas afterwards.
        canvas.save();

        Rect containerBounds = getBounds();
        float divisor = 1.9f;
        // drawArc from 0 sweeping 180 degrees paints the lower half of the oval, and doubling y
        // stretches it to the full height. The translate is in scaled units, so with bounds 0..190
        // it shifts by -100: the local half from 95 to 190 lands at -10..180 on screen.
        canvas.scale(1f, 2f);
        canvas.translate(0f, -(containerBounds.bottom / divisor));
        bounds.set(containerBounds);

        canvas.drawArc(bounds, 0, 180f, true, shadowPaint);

        // Offset upwards so the shadow shows below the fill as a border
        canvas.translate(0, -displayMetrics.dpToPx(0.75F));
        canvas.drawArc(bounds, 0, 180f, true, fillPaint);

        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
