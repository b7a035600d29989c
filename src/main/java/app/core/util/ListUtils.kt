/*
 * Takes a sublist after clamping indices into 0..size; fromIndex must still not exceed toIndex.
 */
package app.core.util

fun <T> List<T>.subListSafe(fromIndex: Int, toIndex: Int): List<T> {
    return subList(fromIndex = fromIndex.coerceAtLeast(0), toIndex = toIndex.coerceAtMost(size))
}
