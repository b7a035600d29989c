package app.util

/**
 * When sizes match and both lists are empty, last() throws NoSuchElementException.
 */
fun <T> List<T>.hasSameSizeAndLast(other: List<T>): Boolean = size == other.size && last() == other.last()
