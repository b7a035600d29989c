package app.util

/**
 * Two empty lists count as the same.
 */
fun <T> List<T>.hasSameSizeAndLast(other: List<T>): Boolean = size == other.size && lastOrNull() == other.lastOrNull()
