/*
 * Gives every RecyclerView item an even gap: each side starts at half the spacing, so two
 * neighbours add up to one full gap, and sides judged to lie on an outer edge get the full spacing
 * instead. getItemOffsets caches a span count and a layout value from the layout manager. For each
 * view it then finds the position, span size and span index, and applyOffsets asks the four edge
 * checks. Those checks lean on isFirstRow and isLastRow, which sum span sizes. Grid, staggered and
 * linear managers are handled; any other gives span count -1 and no offsets.
 */
package com.calberio.instantbase.rocket.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingDecoration(private val spacingPx: Int) : RecyclerView.ItemDecoration() {

    /**
     * Integer division drops the remainder: 16 gives 8, but 15 gives 7, so two inner halves then
     * sum to 14.
     */
    private val halfSpacingPx = spacingPx / 2

    /**
     * Both caches start at -1, are filled on the first getItemOffsets call and are never
     * refreshed, so they keep the values of the layout manager attached at that time.
     */
    private var firstPosition = -1
    private var spanCount = -1


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, and that zeroed rect is what stays when an unsupported
        // manager leaves spanCount below 1 and the method returns early.
        super.getItemOffsets(outRect, view, parent, state)

        // Lazy Init
        if(firstPosition == -1) {
            firstPosition = findFirstVisibleIndex(parent)
        }

        if(spanCount== -1){
            spanCount = getSpanCount(parent)
        }

        // Vars
        val childCount = parent.layoutManager?.itemCount ?: 0
        val childIndex = parent.getChildAdapterPosition(view)
        val itemSpanSize = getSpanSize(parent, childIndex)
        val spanIndex = getSpanIndex(parent, childIndex)

        // Invalid Cases
        if (spanCount < 1) return

        // Offsets
        applyOffsets(outRect, parent, childCount, childIndex, itemSpanSize, spanIndex)
    }

    /**
     * Get span index
     */
    fun getSpanIndex(parent: RecyclerView, childIndex: Int): Int {
        // The GridLayoutManager branch must stay above LinearLayoutManager, which it extends.
        // Staggered grids assume items fill spans in adapter order, so index 7 with 3 spans is
        // span 1.
        return when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                manager.spanSizeLookup.getSpanIndex(childIndex, spanCount)
            }
            is StaggeredGridLayoutManager -> {
                childIndex % spanCount
            }
            is LinearLayoutManager -> {
                0
            }
            else -> {
                -1
            }
        }
    }

    fun getSpanSize(parent: RecyclerView, childIndex: Int): Int {
        // Only GridLayoutManager reports spans wider than 1; staggered and linear items count as
        // one span each.
        return when(val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                manager.spanSizeLookup.getSpanSize(childIndex)
            }
            is StaggeredGridLayoutManager -> {
                1
            }
            is LinearLayoutManager -> {
                1
            }
            else -> {
                -1
            }
        }
    }

    fun findFirstVisibleIndex(parent: RecyclerView): Int {
        // Returns the orientation for linear-family and staggered managers and SINGLE_SPAN for any
        // other; the value is cached in firstPosition and compared against SINGLE_SPAN by the edge
        // checks.
        return when (val manager = parent.layoutManager) {
            is LinearLayoutManager -> {
                manager.orientation
            }
            is GridLayoutManager -> {
                manager.findFirstVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                manager.orientation
            }
            else -> {
                SINGLE_SPAN
            }
        }
    }

    fun getSpanCount(parent: RecyclerView): Int {
        return when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                manager.spanCount
            }
            is StaggeredGridLayoutManager -> {
                manager.spanCount
            }
            is LinearLayoutManager -> {
                SINGLE_SPAN
            }
            else -> {
                -1
            }
        }
    }

    fun isBottomEdge(parent: RecyclerView, childCount: Int, childIndex: Int, itemSpanSize: Int, spanIndex: Int): Boolean {
        // When firstPosition equals SINGLE_SPAN, bottom means the item sits in the last row;
        // otherwise the axes swap and bottom means the item reaches the last span.
        return if (firstPosition == SINGLE_SPAN) {
            isLastRow(childIndex >= childCount - spanCount, parent, childCount, childIndex, spanIndex)
        } else {
            spanIndex + itemSpanSize == spanCount
        }
    }

    fun isTopEdge(parent: RecyclerView, childCount: Int, childIndex: Int, itemSpanSize: Int, spanIndex: Int): Boolean {
        // Mirror of isBottomEdge; in the row case index 0 is always a top edge.
        return if (firstPosition == SINGLE_SPAN) {
            childIndex == 0 || isFirstRow(childIndex < spanCount, parent, childIndex)
        } else {
            spanIndex == 0
        }
    }

    fun isLeftEdge(parent: RecyclerView, childCount: Int, childIndex: Int, itemSpanSize: Int, spanIndex: Int): Boolean {
        // Left and right use the opposite test from top and bottom, so one pair follows spans and
        // the other follows rows.
        return if (firstPosition == SINGLE_SPAN) {
            spanIndex == 0
        } else {
            childIndex == 0 || isFirstRow(childIndex < spanCount, parent, childIndex)
        }
    }

    fun isRightEdge(parent: RecyclerView, childCount: Int, childIndex: Int, itemSpanSize: Int, spanIndex: Int): Boolean {
        return if (firstPosition == SINGLE_SPAN) {
            spanIndex + itemSpanSize == spanCount
        } else {
            isLastRow(childIndex >= childCount - spanCount, parent, childCount, childIndex, spanIndex)
        }
    }

    /**
     * Only the first spanCount positions qualify, and the span sizes of positions 0 through
     * childIndex must fit in one row. With 3 spans and sizes 2,1,1, index 1 sums 3 and is in the
     * first row, while index 2 sums 4 and is not.
     */
    fun isFirstRow(isOneOfFirstItems: Boolean, parent: RecyclerView, childIndex: Int): Boolean {
        var totalSpanSize = 0
        if (isOneOfFirstItems) {
            for (i in childIndex downTo 0) {
                totalSpanSize += getSpanSize(parent, i)
            }
        }
        return isOneOfFirstItems && totalSpanSize <= spanCount
    }

    /**
     * The spans of this item and all later ones must fit in the room left from spanIndex. With 10
     * single-span items in 3 spans, index 9 (span 0) sums 1 ≤ 3 and is in the last row, while
     * index 8 (span 2) sums 2 > 1 and is not.
     */
    fun isLastRow(isOneOfLastItems: Boolean, parent: RecyclerView, childCount: Int, childIndex: Int, spanIndex: Int): Boolean {
        var totalSpanSize = 0
        if (isOneOfLastItems) {
            for (i in childIndex until childCount) {
                totalSpanSize += getSpanSize(parent, i)
            }
        }
        return isOneOfLastItems && totalSpanSize <= spanCount - spanIndex
    }

    /**
     * With spacingPx 16, an inner cell gets 8 on every side and a top-left cell gets 16 top and
     * left.
     */
    fun applyOffsets(outRect: Rect, parent: RecyclerView, childCount: Int, childIndex: Int, itemSpanSize: Int, spanIndex: Int) {
        // Init all edges
        outRect.top = halfSpacingPx
        outRect.bottom = halfSpacingPx
        outRect.left = halfSpacingPx
        outRect.right = halfSpacingPx

        if (isTopEdge(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
            outRect.top = spacingPx
        }

        if (isLeftEdge(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
            outRect.left = spacingPx
        }

        if (isRightEdge(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
            outRect.right = spacingPx
        }

        if (isBottomEdge(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
            outRect.bottom = spacingPx
        }
    }

    companion object {
        const val SINGLE_SPAN = 1

        const val MAX_SPAN_COUNT = 8
    }
}
