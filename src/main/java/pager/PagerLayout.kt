/*
 * Main-axis helpers for lazy grids: each returns the height or y component for
 * Orientation.Vertical and the width or x component otherwise, for the viewport, an item's size
 * and an item's offset.
 */
package pager

import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo

fun LazyGridLayoutInfo.getSingleAxisViewportSize(): Int =
    (if (this.orientation == Orientation.Vertical) viewportSize.height else viewportSize.width)

fun LazyGridItemInfo.axisSize(orientation: Orientation): Int =
    if (orientation == Orientation.Vertical) size.height else size.width

fun LazyGridItemInfo.axisOffset(orientation: Orientation): Int =
    (if (orientation == Orientation.Vertical) offset.y else offset.x)
