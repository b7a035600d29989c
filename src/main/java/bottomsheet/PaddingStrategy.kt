/*
 * Chooses whether padding changes apply at once or after a Duration delay.
 */
package bottomsheet

import kotlin.time.Duration

sealed interface PaddingStrategy {
    object Immediate : PaddingStrategy
    data class Debounced(val delayMillis: Duration) : PaddingStrategy

    companion object {
        val immediate: PaddingStrategy = Immediate
    }
}
