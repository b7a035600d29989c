package pager

import app.animation.m_2
import app.animation.s_2

class DecayResult<T, V : s_2>(
    val remainingOffset: T,
    val currentAnimationState: m_2<T, V>
) {

    /**
     * This is the same object as currentAnimationState.
     */
    val state: m_2<T, V> get() = currentAnimationState
}
