/*
 * Supplies nanosecond time readings through a replaceable clock abstraction.
 */
package dispatch.core

internal abstract class Clock {
    abstract fun nanoTime(): Long
}
