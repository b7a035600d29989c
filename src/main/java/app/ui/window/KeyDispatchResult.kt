package app.ui.window

/**
 * A result of dispatching key event.
 */
internal sealed class KeyDispatchResult {
    /**
     * Represents the key event has been consumed.
     */
    object Consumed : KeyDispatchResult()

    /**
     * Represents the key event has not been handled.
     */
    class Ignored : KeyDispatchResult()

    companion object {
        /**
         * Ignored is a class, not an object, so one instance is shared here.
         */
        val ignored = Ignored()
        /**
         * False maps to that shared instance.
         */
        fun fromConsumed(consumed: Boolean): KeyDispatchResult = if (consumed) {
            Consumed
        } else {
            ignored
        }
    }
}
