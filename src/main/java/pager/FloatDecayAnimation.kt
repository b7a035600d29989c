package pager

import app.animation.a0_2
import app.animation.c
import app.animation.o_2
import l1.j1_2

/**
 * A Decayer fixed to Float whose runDecay only forwards to runDecayFloat with unchanged arguments.
 */
class FloatDecayAnimation(private val decayAnimationSpec: a0_2<Float>) :
    Decayer<Float, o_2> {
    override suspend fun runDecay(
        scope: j1_2,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): DecayResult<Float, o_2> {
        return runDecayFloat(
            scope,
            offset,
            velocity,
            onAnimationStep
        )
    }

    suspend fun runDecayFloat(
        scope: j1_2,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): DecayResult<Float, o_2> {
        // The velocity is packed with 0f through c and passed alongside offset and the decay spec.
        return animateDecay(
            scope,
            offset,
            c(0f, velocity),
            decayAnimationSpec,
            onAnimationStep
        )
    }
}
