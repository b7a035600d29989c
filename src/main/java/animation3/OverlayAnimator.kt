/*
 * Drives a looping-style focus animation on a GraphicOverlay by exposing three animated values
 * (pulseAlpha, rippleScale, dotScale) that drawing code reads. Five ValueAnimators run in one
 * AnimatorSet, staggered only by start delays: alpha fades in over 0–333 ms and out over 667–1167
 * ms, ripple grows and dot shrinks over 333–1166 ms, then a silent pause runs to 2500 ms. Each
 * update posts an overlay redraw.
 */
package animation3

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import com.calberio.vision.overlay.GraphicOverlay
import interpolation.AnimationInterpolator

class OverlayAnimator(graphicOverlay: GraphicOverlay) {

  /**
   * Built once in init; start and reset only start or cancel this same set.
   */
  val animatorSet: AnimatorSet
  var pulseAlpha: Float = 0F
  var rippleScale: Float = 0F
  var dotScale: Float = 1f

  init {
    // Alpha holds at 1 between 333 ms (fade-in end) and 667 ms (fade-out start).
    val pulseInAnimator = ValueAnimator.ofFloat(0F, 1F).setDuration(PULSE_IN_DURATION).apply {
      addUpdateListener {
        pulseAlpha = it.animatedValue as Float
        graphicOverlay.postInvalidate()
      }
    }
    val pulseOutAnimator = ValueAnimator.ofFloat(1F, 0F).setDuration(PULSE_OUT_DURATION).apply {
      startDelay = PULSE_OUT_START_DELAY
      addUpdateListener {
        pulseAlpha = it.animatedValue as Float
        graphicOverlay.postInvalidate()
      }
    }
    val rippleAnimator = ValueAnimator.ofFloat(0F, 1F).setDuration(RIPPLE_DURATION).apply {
      startDelay = RIPPLE_START_DELAY
      interpolator = AnimationInterpolator()
      addUpdateListener {
        rippleScale = it.animatedValue as Float
        graphicOverlay.postInvalidate()
      }
    }
    val dotAnimator = ValueAnimator.ofFloat(1F, 0.5F).setDuration(RIPPLE_DURATION).apply {
      startDelay = RIPPLE_START_DELAY
      interpolator = AnimationInterpolator()
      addUpdateListener {
        dotScale = it.animatedValue as Float
        graphicOverlay.postInvalidate()
      }
    }
    // Does nothing itself; it only keeps the set running for a pause after the ripple.
    val pauseAnimator = ValueAnimator.ofInt(0, 0).setDuration(PAUSE_DURATION).apply {
      startDelay = PAUSE_DELAY
    }

    // playTogether starts all five at once, so order comes only from each startDelay.
    animatorSet = AnimatorSet().apply {
      playTogether(
          pulseInAnimator, pulseOutAnimator, rippleAnimator, dotAnimator, pauseAnimator,
      )
    }
  }

  fun start() {
    // Guard keeps a second start call from restarting the timeline mid-run.
    if (!animatorSet.isRunning) {
      animatorSet.start()
    }
  }

  fun reset() {
    // Cancel before resetting so later frames cannot overwrite the restored starting values.
    animatorSet.cancel()
    pulseAlpha = 0F
    rippleScale = 0F
    dotScale = 1f
  }

  companion object {
    private const val PULSE_IN_DURATION = 333L
    private const val PULSE_OUT_START_DELAY = 667L
    private const val PULSE_OUT_DURATION = 500L
    private const val RIPPLE_START_DELAY = 333L
    private const val RIPPLE_DURATION = 833L
    private const val PAUSE_DELAY = 1167L
    private const val PAUSE_DURATION = 1333L
  }
}
