package com.belsavik.talrovo.sdk.ui.base;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a custom divider between the list items.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int left;
    private int right;

    /**
     * @param color color of the divider
     * @param dividerHeight height of the divider
     * @param left start padding of the divider
     * @param right end padding of the divider
     */
    public DividerItemDecoration(int color, int dividerHeight, int left, int right) {
        divider = new ColorDrawable(color);
        this.dividerHeight = dividerHeight;
        this.left = left;
        this.right = right;
    }

    /**
     * Draws a divider under every attached child, including the last, starting just below the
     * child's bottom margin.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int dividerLeft = left;
        // The right edge is inset from the parent's current width. For example, a width of 1080
        // and right of 32 give 1048.
        int dividerRight = parent.getWidth() - right;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // The cast relies on children carrying RecyclerView layout params.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int dividerTop = child.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + dividerHeight;

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }
}
