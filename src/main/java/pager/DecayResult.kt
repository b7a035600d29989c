/*
 * Pairs a remaining offset with an animation state; state is just another getter for
 * currentAnimationState.
 */
package pager

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector

class DecayResult<T, V : AnimationVector>(
    val remainingOffset: T,
    val currentAnimationState: AnimationState<T, V>
) {

    val state: AnimationState<T, V> get() = currentAnimationState
}
