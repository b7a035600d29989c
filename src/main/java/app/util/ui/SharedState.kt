/*
 * Holds one process-wide SharedState instance and a mutable counter in the companion.
 */
package app.util.ui

class SharedState {
    companion object {
        val instance = SharedState()
        var counter: Int = 0
    }
}
