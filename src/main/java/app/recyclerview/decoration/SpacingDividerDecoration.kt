/*
 * Reserves a gap after each RecyclerView item (before it when inverted) and paints a solid divider
 * inside that gap, in vertical or horizontal mode. The base class calls applyOffsets from
 * getItemOffsets to size the gaps. onDraw later paints into those same gaps using each child's
 * decorated bounds, so the offset and draw branches for each orientation must stay in step. Along
 * the scroll axis the divider sits between two margins, while the two cross-axis margins shorten
 * its length. Items that a DecorationLookup rejects get neither spacing nor a divider.
 */
package app.recyclerview.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] that can be used in either Vertical or Horizontal mode, and draw
 * Dividers as a Rect using a [DecorationLookup]. Only dividers of the same size and painted with the same
 * Color can be drawn.
 *
 *
 * Support 1 custom orientation, either "ViewHolder > divider" or "divider > ViewHolder",
 * depending on your need.
 *
 *
 * The dividers before the first item and after the last item are only drawn, and their space
 * only reserved, when addBeforeFirstPosition and addAfterLastPosition are set.
 *
 *
 * Usage in code:
 *
 *
 * val dividerDimension = resources.getDimensionPixelOffset(R.dimen.divider_size)
 * recyclerView.addItemDecoration(SpacingDividerDecoration.create(color, dividerDimension))
 */
class SpacingDividerDecoration(
    private val paint: Paint,
    private val size: Int,
    private val leftMargin: Int,
    private val topMargin: Int,
    private val rightMargin: Int,
    private val bottomMargin: Int,
    private val orientation: Int,
    private val inverted: Boolean,
    private val addBeforeFirstPosition: Boolean,
    private val addAfterLastPosition: Boolean,
    decorationLookup: DecorationLookup?
) : ConditionalItemDecoration(decorationLookup) {

    /**
     * Paints in the decoration pass that runs before the item views draw, so dividers lie beneath
     * the children. Only the children currently attached are visited, and nothing is drawn while
     * the RecyclerView has no layout manager.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val layoutManager = parent.layoutManager ?: return
        // The layout manager's item count decides which child is last; for example, with 5 items
        // the child at position 4 gets no between-item divider.
        val itemCount = layoutManager.itemCount

        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            // The layout position is used, which matches the position getItemOffsets hands to
            // applyOffsets, so drawing agrees with the reserved space.
            val position: Int = (child.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            val viewHolder: RecyclerView.ViewHolder = parent.getChildViewHolder(child)
            if (shouldDecorate(viewHolder, itemCount)) {
                if (orientation == RecyclerView.VERTICAL) {
                    drawVerticalDividers(c, child, position, itemCount, layoutManager)
                } else {
                    drawHorizontalDividers(c, child, position, itemCount, layoutManager)
                }
            }
        }
    }

    /**
     * Vertical mode writes only the top and bottom of outRect, and horizontal mode only the left
     * and right; any side that is not written keeps the value it came in with.
     */
    override fun applyOffsets(
        outRect: Rect,
        view: View,
        position: Int,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (orientation == RecyclerView.VERTICAL) {
            setVerticalOffsets(outRect, position, state.itemCount)
        } else {
            setHorizontalOffsets(outRect, position, state.itemCount)
        }
    }

    /**
     * Mirrors setVerticalOffsets on the x axis, with leftMargin before the divider and rightMargin
     * after it. Example with size 2, leftMargin 3, rightMargin 5, not inverted and 4 items:
     * positions 0 to 2 get right = 10, and position 3 gets right = 0, or right = 5 when
     * addAfterLastPosition is set.
     */
    private fun setHorizontalOffsets(
        outRect: Rect,
        position: Int,
        itemCount: Int
    ) {
        if (!inverted) {
            outRect.right = size + leftMargin + rightMargin
        } else {
            outRect.left = size + leftMargin + rightMargin
        }
        // The outer gap before the first item holds only the divider and the margin on the item's
        // side, so leftMargin is left out here, or rightMargin when inverted.
        if (position == 0 && addBeforeFirstPosition) {
            if (!inverted) {
                outRect.left = size + rightMargin
            } else {
                outRect.right = size + leftMargin
            }
        }
        // This check must come after the general assignment above because it overrides it. Without
        // addAfterLastPosition the last item's trailing side becomes 0; with it, the trailing gap
        // keeps only the divider and the margin nearest the item.
        if (position == itemCount - 1) {
            if (addAfterLastPosition) {
                if (!inverted) {
                    outRect.right = size + leftMargin
                } else {
                    outRect.left = size + rightMargin
                }
            } else {
                if (!inverted) {
                    outRect.right = 0
                } else {
                    outRect.left = 0
                }
            }
        }
    }

    /**
     * Example with size 2, topMargin 4, bottomMargin 6, not inverted, both outer flags set and 3
     * items: position 0 gets top 8 and bottom 12, position 1 gets bottom 12, and position 2 gets
     * bottom 6.
     */
    private fun setVerticalOffsets(
        outRect: Rect,
        position: Int,
        itemCount: Int
    ) {
        // Inverted mode moves the regular gap to the item's top edge, so the divider comes before
        // each item instead of after it.
        if (!inverted) {
            outRect.bottom = size + topMargin + bottomMargin
        } else {
            outRect.top = size + topMargin + bottomMargin
        }
        // Only the first item's leading side changes here; when addBeforeFirstPosition is false
        // that side keeps its incoming value and no space is reserved at the start of the list.
        if (position == 0 && addBeforeFirstPosition) {
            if (!inverted) {
                outRect.top = size + bottomMargin
            } else {
                outRect.bottom = size + topMargin
            }
        }
        // For a single item (itemCount 1) position 0 is both first and last, and the two blocks
        // write opposite sides, so they do not clash.
        if (position == itemCount - 1) {
            if (addAfterLastPosition) {
                if (!inverted) {
                    outRect.bottom = size + topMargin
                } else {
                    outRect.top = size + bottomMargin
                }
            } else {
                if (!inverted) {
                    outRect.bottom = 0
                } else {
                    outRect.top = 0
                }
            }
        }
    }

    /**
     * Handles three cases per child: a divider before the first item, a divider between items, and
     * a divider after the last item. Each divider is placed from the child's decorated left or
     * right edge, so it lands inside the gap that setHorizontalOffsets reserved.
     */
    private fun drawHorizontalDividers(
        c: Canvas,
        child: View,
        position: Int,
        itemCount: Int,
        layoutManager: RecyclerView.LayoutManager
    ) {
        // Divider before the first item
        if (position == 0 && addBeforeFirstPosition) {
            // Not inverted, the before-first gap starts at the decorated left edge, so the divider
            // fills its first size pixels and rightMargin is left between the divider and the
            // item.
            if (!inverted) {
                drawHorizontalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedLeft(child).toFloat(),
                    layoutManager.getDecoratedLeft(child) + size.toFloat()
                )
            } else {
                drawHorizontalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedRight(child) - size.toFloat(),
                    layoutManager.getDecoratedRight(child).toFloat()
                )
            }
        }

        // Divider between this item and the next one
        if (position != itemCount - 1) {
            // The offsets leave leftMargin, the divider and rightMargin after the view. Counting
            // back from the decorated right edge past rightMargin places the divider; with size 2
            // and rightMargin 5 it runs from 7 to 5 pixels short of that edge.
            if (!inverted) {
                drawHorizontalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedRight(child) -rightMargin - size.toFloat(),
                    layoutManager.getDecoratedRight(child) -rightMargin.toFloat()
                )
            } else {
                drawHorizontalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedLeft(child) +leftMargin.toFloat(),
                    layoutManager.getDecoratedLeft(child) +leftMargin + size.toFloat()
                )
            }
        }

        // Divider after the last item
        if (position == itemCount - 1 && addAfterLastPosition) {
            // The after-last gap holds leftMargin and then the divider, so the divider touches the
            // decorated outer edge.
            if (!inverted) {
                drawHorizontalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedRight(child) - size.toFloat(),
                    layoutManager.getDecoratedRight(child).toFloat()
                )
            } else {
                drawHorizontalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedLeft(child).toFloat(),
                    layoutManager.getDecoratedLeft(child) + size.toFloat()
                )
            }
        }
    }

    /**
     * The divider's height is the child's decorated top and bottom inset by topMargin and
     * bottomMargin, so in horizontal mode those margins shorten the line instead of adding space.
     */
    private fun drawHorizontalRect(
        c: Canvas,
        child: View,
        layoutManager: RecyclerView.LayoutManager,
        left: Float,
        right: Float
    ) {
        c.drawRect(
            left,
            layoutManager.getDecoratedTop(child) +topMargin.toFloat(),
            right,
            layoutManager.getDecoratedBottom(child) -bottomMargin.toFloat(),
            paint
        )
    }

    /**
     * Handles the same three cases as drawHorizontalDividers on the y axis, reading the decorated
     * top and bottom edges that include the space from setVerticalOffsets.
     */
    private fun drawVerticalDividers(
        c: Canvas,
        child: View,
        position: Int,
        itemCount: Int,
        layoutManager: RecyclerView.LayoutManager
    ) {
        // Divider before the first item
        if (position == 0 && addBeforeFirstPosition) {
            if (!inverted) {
                drawVerticalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedTop(child).toFloat(),
                    layoutManager.getDecoratedTop(child) + size.toFloat()
                )
            } else {
                drawVerticalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedBottom(child) - size.toFloat(),
                    layoutManager.getDecoratedBottom(child).toFloat()
                )
            }
        }

        // Divider between this item and the next one
        if (position != itemCount - 1) {
            // With the numbers from setVerticalOffsets, a middle item's gap ends at its decorated
            // bottom; subtracting bottomMargin 6 and size 2 paints the band from 4 to 6 pixels
            // below the view.
            if (!inverted) {
                drawVerticalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedBottom(child) -bottomMargin - size.toFloat(),
                    layoutManager.getDecoratedBottom(child) -bottomMargin.toFloat()
                )
            } else {
                // Inverted, the gap sits above the item: topMargin, then the divider, then
                // bottomMargin before the view.
                drawVerticalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedTop(child) +topMargin.toFloat(),
                    layoutManager.getDecoratedTop(child) +topMargin + size.toFloat()
                )
            }
        }

        // Divider after the last item
        if (position == itemCount - 1 && addAfterLastPosition) {
            // The after-last gap holds topMargin and then the divider, so the divider meets the
            // decorated bottom edge.
            if (!inverted) {
                drawVerticalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedBottom(child) - size.toFloat(),
                    layoutManager.getDecoratedBottom(child).toFloat()
                )
            } else {
                drawVerticalRect(
                    c, child, layoutManager,
                    layoutManager.getDecoratedTop(child).toFloat(),
                    layoutManager.getDecoratedTop(child) + size.toFloat()
                )
            }
        }
    }

    /**
     * The divider's width runs from decorated left plus leftMargin to decorated right minus
     * rightMargin, so in vertical mode the side margins shorten the line.
     */
    private fun drawVerticalRect(
        c: Canvas,
        child: View,
        layoutManager: RecyclerView.LayoutManager,
        top: Float,
        bottom: Float
    ) {
        c.drawRect(
            layoutManager.getDecoratedLeft(child) +leftMargin.toFloat(),
            top,
            layoutManager.getDecoratedRight(child) -rightMargin.toFloat(),
            bottom,
            paint
        )
    }

    /**
     * Use this factory to retrieve a [SpacingDividerDecoration].
     */
    companion object Factory {

        /**
         * Creates a [SpacingDividerDecoration].
         *
         * @param color The Color of the Dividers.
         * @param size  The size of the Dividers.
         * @return The newly created [SpacingDividerDecoration].
         */
        fun create(
            @ColorInt color: Int,
            size: Int,
            leftMargin: Int = 0,
            topMargin: Int = 0,
            rightMargin: Int = 0,
            bottomMargin: Int = 0,
            @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
            inverted: Boolean = false,
            addBeforeFirstPosition: Boolean = false,
            addAfterLastPosition: Boolean = false,
            decorationLookup: DecorationLookup? = null
        ): SpacingDividerDecoration {
            // Each call builds its own Paint, so decorations made here share no paint state.
            // Anti-aliasing and dithering are turned on, and only the colour is set, so drawRect
            // paints with the default fill style.
            val paint = Paint()
            paint.isAntiAlias = true
            paint.isDither = true
            paint.color = color
            return SpacingDividerDecoration(
                paint, size,
                leftMargin, topMargin, rightMargin, bottomMargin,
                orientation, inverted,
                addBeforeFirstPosition, addAfterLastPosition,
                decorationLookup
            )
        }
    }
}
