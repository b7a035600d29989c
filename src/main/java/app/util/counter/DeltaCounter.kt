/*
 * Mutable counter. Because it is a data class with a var field, equality and hash code change
 * whenever count changes.
 */
package app.util.counter

data class DeltaCounter(
        var count: Int = 0
) {
    fun add(that: Int) {
        count += that
    }
}
