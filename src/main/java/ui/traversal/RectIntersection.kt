package ui.traversal

import androidx.compose.ui.geometry.Rect

fun intersect(rect: Rect, other: Rect): Rect {
    return intersectOrEmpty(rect, other)
}

/**
 * When the rects do not overlap, this returns Rect.Zero, which traverseNode treats as fully
 * clipped.
 */
fun intersectOrEmpty(rect: Rect, other: Rect): Rect = if (rect.overlaps(other)) {
    rect.intersect(other)
} else {
    Rect.Zero
}
