/*
 * Builds an animation that fades a view to a target opacity while scaling it uniformly. Three 200
 * ms animators for alpha, scale X and scale Y run together from the view's current values. For
 * example, opacity 0 with scale 0.5 fades the view out at half size. The set is returned
 * unstarted, so the caller must start it.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object FadeScaleAnimator {
    fun fadeAndScale(view: View, opacity: Float, scale: Float): AnimatorSet {
        val animators = ArrayList<Animator>()
        animators.add(
            ObjectAnimator.ofFloat(view, View.ALPHA, opacity).apply {
                duration = 200
            }
        )
        animators.add(
            ObjectAnimator.ofFloat(view, View.SCALE_X, scale).apply {
                duration = 200
            }
        )
        animators.add(
            ObjectAnimator.ofFloat(view, View.SCALE_Y, scale).apply {
                duration = 200
            }
        )
        return AnimatorSet().apply {
            playTogether(animators)
        }
    }
}
