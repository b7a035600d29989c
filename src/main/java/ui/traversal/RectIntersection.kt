package ui.traversal

import r3.g_2

fun intersect(rect: g_2, other: g_2): g_2 {
    return intersectOrEmpty(rect, other)
}

/**
 * When the rects do not overlap, this returns g_2.e.a(), which traverseNode treats as fully
 * clipped.
 */
fun intersectOrEmpty(rect: g_2, other: g_2): g_2 = if (rect.r(other)) {
    rect.p(other)
} else {
    g_2.e.a()
}
