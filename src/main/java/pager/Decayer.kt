package pager

import app.animation.s_2
import l1.j1_2

/**
 * It decays from offset at velocity and reports each step through onAnimationStep.
 */
interface Decayer<T, V : s_2> {
    suspend fun runDecay(
        scope: j1_2,
        offset: T,
        velocity: T,
        onAnimationStep: (T) -> Unit
    ): DecayResult<T, V>
}
