/*
 * Adds a fixed gap after each item of a RecyclerView laid out by a LinearLayoutManager. The gap
 * goes below items in vertical lists and to the right of items in horizontal ones, and the last
 * adapter item gets no gap.
 */
package com.is.android.billetique.nfc.common.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spaceDim;
    private boolean mShowLastDivider = false;

    public SpaceItemDecoration(int spaceDim) {
        this.spaceDim = spaceDim;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dataCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Because mShowLastDivider stays false, the item at position itemCount - 1 returns early
        // with a zero Rect. For example, with 5 items, position 4 gets no space.
        if (!mShowLastDivider && parent.getChildAdapterPosition(view) == dataCount - 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.bottom = spaceDim;
        } else {
            outRect.right = spaceDim;
        }
    }

    private int getOrientation(RecyclerView parent) {
        // GridLayoutManager passes this check because it is a subclass. Any other layout manager
        // throws on the first offset request.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
