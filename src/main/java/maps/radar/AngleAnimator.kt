/*
 * Animates an angle toward a target along the shortest arc and passes each frame's value to
 * onUpdate. The class is its own ValueAnimator evaluator, so every frame goes through
 * interpolateAngle, and animateTo restarts the one animator from the angle it last produced.
 */
package maps.radar

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.abs

internal class AngleAnimator(
    private val duration: Long,
    private val onUpdate: (Float) -> Unit
) : TypeEvaluator<Float> {
    private val animator = ValueAnimator.ofObject(this, 0F, 360F).apply {
        duration = this@AngleAnimator.duration
        interpolator = AccelerateDecelerateInterpolator()
        repeatCount = 0
        addUpdateListener {
            (it.animatedValue as? Float ?: 0F).let {
                onUpdate(it)
            }
        }
    }

    override fun evaluate(fraction: Float, startValue: Float, endValue: Float) = interpolateAngle(
        fraction,
        startValue,
        endValue
    )

    // Interpolates along the shortest arc between the two angles
    private fun interpolateAngle(fraction: Float, startAngle: Float, endAngle: Float): Float {
        var start = startAngle % 360
        var end = endAngle % 360
        val delta = end - start

        if (abs(delta) > 180) {
            if (delta > 0) start += 360 else end += 360
        }

        // Example: from 350 to 10 the delta is -340, so end becomes 370; at fraction 0.5 this
        // gives 360 % 360 = 0, crossing north instead of swinging back through 180.
        return (start + (end - start) * fraction) % 360
    }

    fun cancel() {
        animator.cancel()
    }

    fun animateTo(destination: Float) {
        // Starting from the last animated value keeps the motion continuous when a new target
        // interrupts a running animation; 0 is used when no Float value is available.
        val current = animator.animatedValue as? Float ?: 0F
        animator.cancel()
        animator.setObjectValues(current, destination)
        animator.start()
    }
}
