/*
 * Implements Decayer for Float offsets by forwarding runDecay to runDecayFloat, which hands the
 * scope, offset, callback and the DecayAnimationSpec given at construction to animateDecay.
 */
package pager

import app.animation.c
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec

class FloatDecayAnimation(private val decayAnimationSpec: DecayAnimationSpec<Float>) :
    Decayer<Float, AnimationVector1D> {
    override suspend fun runDecay(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): DecayResult<Float, AnimationVector1D> {
        return runDecayFloat(
            scope,
            offset,
            velocity,
            onAnimationStep
        )
    }

    /**
     * Public, so callers holding a FloatDecayAnimation can call it directly and get the same
     * result as runDecay.
     */
    suspend fun runDecayFloat(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): DecayResult<Float, AnimationVector1D> {
        return animateDecay(
            scope,
            offset,
            c(0f, velocity),
            decayAnimationSpec,
            onAnimationStep
        )
    }
}
