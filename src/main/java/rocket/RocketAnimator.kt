/*
 * Runs the animations for one moving view and for a full-screen circular reveal, from a shared
 * singleton. animateOut records the view's resting position on its first call, then flies the view
 * up a curved path while it turns and fades. animateIn returns the view to that recorded spot, so
 * animateOut must have run before animateIn. createRevealAnimator builds a growing or shrinking
 * reveal near the bottom of its parent, and animateViews pulses several views at staggered
 * lengths.
 */
package rocket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Path
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.util.dpToPx2
import com.google.android.material.circularreveal.CircularRevealCompat
import com.google.android.material.circularreveal.CircularRevealFrameLayout
import kotlin.math.hypot

object RocketAnimator {
    /**
     * Set once by the first animateOut and never cleared, so later flights start and end at that
     * first spot, even if the view is caught mid-flight.
     */
    private var startX: Float? = null
    private var startY: Float? = null

    /**
     * Undoes what animateScaleOut changes, so the next wave starts from normal size and full
     * opacity.
     */
    private fun resetView(view: View) {
        view.scaleX = 1f
        view.scaleY = 1f
        view.alpha = 1f
    }

    fun createRevealAnimator(
        layout: CircularRevealFrameLayout,
        parent: CoordinatorLayout,
        isShowingView: Boolean
    ): AnimatorSet {

        // A detached view cannot reveal, so an empty set is returned instead; callers can still
        // add listeners to it and start it.
        if (!layout.isAttachedToWindow) return AnimatorSet()
        if (!parent.isAttachedToWindow) return AnimatorSet()

        val context = layout.context
        val cx = parent.width / 2
        val cy = parent.height - dpToPx2(context,44)
        // This is the distance from the bottom centre to a top corner, which is enough to cover
        // the parent from a centre 44dp above the bottom. A 1080x1920 parent gives hypot(540,
        // 1920), about 1994.5 px.
        val radius = hypot((parent.width / 2).toDouble(), parent.height.toDouble()).toFloat()
        val animation: Animator = if (isShowingView) {
            CircularRevealCompat.createCircularReveal(layout, cx.toFloat(), cy.toFloat(), 0f, radius)
        } else {
            CircularRevealCompat.createCircularReveal(layout, cx.toFloat(), cy.toFloat(), radius, 0f)
        }

        return AnimatorSet().apply {
            // The library listener prepares the layout's reveal drawing when the animation starts
            // and releases it when it ends.
            addListener(CircularRevealCompat.createCircularRevealListener(layout))
            playTogether(animation)
            duration = 300
        }
    }

    fun animateOut(view: View) {
        if (startX == null) {
            startX = view.x
        }
        if (startY == null) {
            startY = view.y
        }
        // Create a curved motion path
        val path = Path()
        // The oval is 300 px wide and 1000 px tall, and its bottom point is the start position.
        // Starting at 90 degrees, a -180 sweep runs up the oval's right side, so the view swings
        // right and rises 1000 px.
        path.arcTo(startX!! - 150, startY!! - 1000f, startX!! + 150, startY!!, 90f, -180f, true)

        // Dissolve out the previous view with some rotation
        val translate = ObjectAnimator.ofFloat(view, View.X, View.Y, path).apply {
            duration = 500L
            interpolator = AccelerateInterpolator()
        }

        val rotate1 = ObjectAnimator.ofFloat(view, "rotation", -60f).apply {
            startDelay = 20
            duration = 300L
        }

        val rotate2 = ObjectAnimator.ofFloat(view, "rotation", -45f).apply {
            duration = 180L
        }

        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)

        // The fade covers the last 200 ms of the 500 ms flight. After it ends the view stops
        // drawing until animateIn turns drawing back on.
        alpha.startDelay = 300L
        alpha.duration = 200L
        alpha.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                view.setWillNotDraw(true)
            }
        })

        AnimatorSet().apply {
            play(translate)
            // translate and alpha start together with rotate1; only rotate2 waits, until rotate1
            // has finished.
            play(rotate1).before(rotate2)
            play(alpha)
            start()
        }

    }

    private fun animateScaleOut(view: View, duration: Long) {
        view.animate()
            .scaleX(1.5f)
            .scaleY(1.5f)
            .alpha(0f)
            .setDuration(duration)
            .withEndAction {
                resetView(view)
            }
    }

    /**
     * Start a wave animation in forward order
     * @return the total duration of the animation
     */
    fun animateViews(views: List<View>): Long {
        // All views start together, but earlier ones run longer. Three views get 3000, 2000 and
        // 1000 ms, and 3000 is returned; an empty list returns 0.
        val totalDuration = views.size * 1_000L
        views.forEachIndexed { index, view ->
            val duration = totalDuration - (index * 1_000L)
            animateScaleOut(view, duration)
        }
        return totalDuration
    }

    fun animateIn(view: View) {

        // Place the view off its start position; it fades in while sliding back
        view.x = startX!! - view.width
        view.y = startY!! + view.height
        view.rotation = 0f

        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        alpha.duration = 50L
        alpha.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                view.setWillNotDraw(false)
            }
        })

        val transform1 = ObjectAnimator.ofFloat(view, "X", startX!!)
        transform1.duration = 300L
        val transform2 = ObjectAnimator.ofFloat(view, "Y", startY!!)
        transform2.duration = 300L

        AnimatorSet().apply {
            startDelay = 200
            playTogether(alpha, transform1, transform2)
            start()
        }
    }
}
