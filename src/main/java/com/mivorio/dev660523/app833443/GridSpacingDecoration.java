/*
 * Adds equal padding around every grid cell, converting the dp amount to pixels once, at
 * construction.
 */
package com.mivorio.dev660523.app833443;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the given number of dp between the grid's cells: half of it on each side of every cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(final Context context, final float dp) {
        // Half is rounded to whole pixels: 4dp at density 1 is 4 px, giving 2 per side; 3dp gives
        // 1.5, which rounds to 2.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Neighbouring cells each add half, so the gap between two cells is the full spacing while
        // the grid's outer edges get only half.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
