package ui.semantics

/**
 * Receiver scope for the [semantics] lambda.
 */
interface SemanticsPropertyReceiver {

    /**
     * The operator form allows receiver[key] = value. The key's type fixes the value type.
     */
    operator fun <T : Any> set(key: SemanticsPropertyKey<T>, value: T)
}
