/*
 * Resettable counter of calls with a fixed limit.
 */
package app.masking

private class Counter2 {

    private var count = 0
        set
        get

    fun next(): Int {
        // Post-increment: twenty calls return 0 to 19, then the limit is reached.
        return count++
    }

    fun isLimitReached(): Boolean {
        return count >= MAX_COUNT
    }

    fun reset() {
        count = 0
    }

    companion object {
        private const val MAX_COUNT = 20
    }
}
