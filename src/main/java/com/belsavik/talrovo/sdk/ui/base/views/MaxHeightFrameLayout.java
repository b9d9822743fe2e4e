/*
 * Frame layout that, when its parent gives an upper bound on height, lowers that bound to a
 * configurable maximum and then to the tallest child plus vertical padding. Setting the maximum
 * requests a new layout, and the default of -1 turns the cap off.
 */
package com.belsavik.talrovo.sdk.ui.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MaxHeightFrameLayout extends FrameLayout {

    private int maxHeight = -1;

    public final int getMaxHeight$Android_release() {
        return this.maxHeight;
    }

    public final void setMaxHeight$Android_release(int maxHeight) {
        this.maxHeight = maxHeight;
        this.requestLayout();
    }

    // Constructor for Kotlin default arguments; the mask selects which arguments take their defaults.
    public MaxHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        // Mask 4 sets only the defStyleAttr bit, so defStyleAttr becomes 0 and attrs is kept.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the children, so their measured heights are ready for the clamp
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE equals MeasureSpec.AT_MOST; EXACTLY and UNSPECIFIED specs keep the
        // first result.
        if (mode == Integer.MIN_VALUE && this.maxHeight >= 0) {
            int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.clampToContentHeight(Math.min(availableHeight, this.maxHeight)), mode));
        }

    }

    /**
     * Example: a bound of 800, maxHeight 500, a tallest child of 300 and padding 16 top and bottom
     * give min(332, 500) = 332.
     */
    private int clampToContentHeight(int height) {
        return Math.min(this.getHeightOfTallestChildView() + this.getPaddingBottom() + this.getPaddingTop(), height);
    }

    private int getHeightOfTallestChildView() {
        int childCount = this.getChildCount();
        int tallest = 0;

        for(int index = 0; index < childCount; ++index) {
            View child = this.getChildAt(index);
            Intrinsics.checkExpressionValueIsNotNull(child, "child");
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }

        return tallest;
    }
}
