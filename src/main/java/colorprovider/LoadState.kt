/*
 * Closed set of load states for exhaustive when branches; only Value carries a Float.
 */
package colorprovider

sealed class LoadState {
    object Loading : LoadState()

    object Empty : LoadState()

    class Unavailable : LoadState() {
        val value: Int
            get() = throw NullPointerException()
    }

    class Value(val value: Float) : LoadState()
    object Success : LoadState()
}
