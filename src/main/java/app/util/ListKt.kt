/*
 * Returns a new list where each element passing filter is replaced by newValue; the order and size
 * are kept.
 */
package app.util

fun <T> List<T>.replaceWhere(newValue: T, filter: (T) -> Boolean): List<T> = map {
    if (filter(it)) {
        newValue
    } else {
        it
    }
}
