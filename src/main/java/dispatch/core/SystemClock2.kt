/*
 * Clock whose readings come from System.nanoTime.
 */
package dispatch.core

internal object SystemClock2 : Clock() {
    override fun nanoTime(): Long = System.nanoTime()
}
