/*
 * Builds property animators for views. animateViewHeight starts a height animation straight away
 * and returns the running set. createAnimator only assembles a fade-and-scale set, which the
 * caller must start.
 */
package com.ncapdevi.fragnav.tools

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

object AnimationTools {
    fun animateViewHeight(view: View?, endHeight: Int, duration: Long = 150, endAction: () -> Unit = {}): AnimatorSet? {
        // A null view gives null and nothing is animated.
        if (view == null) return null
        return AnimatorSet().apply {
            // Starts from the measured height, so an unmeasured view animates from 0; each frame
            // writes the value into layoutParams.height and requests layout.
            play(ValueAnimator.ofInt(view. measuredHeight, endHeight).apply {
                this.duration = duration
                addUpdateListener { valueAnimator ->
                    val layoutParams = view.layoutParams
                    layoutParams.height = valueAnimator.animatedValue as Int
                    view.requestLayout()
                }
            })
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Cancelling an Animator also calls onAnimationEnd, so endAction runs on
                    // cancel too.
                    endAction()
                }
            })
            start()
        }
    }

    internal fun createAnimator(view: View, opacity: Float, scale: Float): AnimatorSet {
        val animList = mutableListOf<Animator>()
        // Single-value ofFloat animates from the property's current value to opacity or scale; the
        // three 200 ms animators play together.
        var anim: ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, opacity)
        anim.duration = 200
        animList += anim
        anim = ObjectAnimator.ofFloat(view, View.SCALE_X, scale)
        anim.duration = 200
        animList += anim
        anim = ObjectAnimator.ofFloat(view, View.SCALE_Y, scale)
        anim.duration = 200
        animList += anim

        return AnimatorSet().apply {
            playTogether(animList)
        }
    }
}
