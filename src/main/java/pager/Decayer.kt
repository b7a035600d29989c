/*
 * Runs a decay in a ScrollScope from an offset and velocity, reporting each step through
 * onAnimationStep and returning a DecayResult.
 */
package pager

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.animation.core.AnimationVector

interface Decayer<T, V : AnimationVector> {
    suspend fun runDecay(
        scope: ScrollScope,
        offset: T,
        velocity: T,
        onAnimationStep: (T) -> Unit
    ): DecayResult<T, V>
}
