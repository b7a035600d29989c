/*
 * Visibility transition that animates views with a circular clip. Appearing views grow from a
 * point, and disappearing ones shrink back to it. The point is either the given coordinates or the
 * view centre.
 */
package com.calberio.design.tools.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility
import kotlin.math.hypot

// A coordinate of -1 means the centre of the view on that axis.
class CircularRevealTransition(val x: Int = -1, val y: Int = -1) : Visibility() {
    override fun onAppear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator {
        // The radius is the view diagonal, for example 500 for a 300x400 view. No point inside the
        // view is farther than that from the centre, so the final circle covers the whole view.
        val radius = hypot(view.width.toDouble(), view.height.toDouble()).toInt()
        val animator =
            ViewAnimationUtils.createCircularReveal(
                view,
                if (x == -1) view.width / 2 else x,
                if (y == -1) view.height / 2 else y,
                0f,
                radius.toFloat())
        // Keeps the view invisible until the animator actually starts, so it does not show fully
        // before the clip applies.
        view.alpha = 0f
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // The reveal clip is active from this point, so the view can become opaque.
                view.alpha = 1f
            }
        })
        return animator
    }

    override fun onDisappear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator {
        val radius = hypot(view.width.toDouble(), view.height.toDouble()).toInt()
        // Runs the reveal in reverse, from the full diagonal down to zero, leaving the view
        // clipped away at the end.
        return ViewAnimationUtils.createCircularReveal(
            view,
            if (x == -1) view.width / 2 else x,
            if (y == -1) view.height / 2 else y,
            radius.toFloat(),
            0f)
    }
}
