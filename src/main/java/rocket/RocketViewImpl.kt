/*
 * Manages the open and close cycle of a full-screen hub over a bottom bar button, plus repeated
 * pulse waves over a list of views. initWithButton must run first to store the container.
 * attachRocket then flies the icon out and grows a temporary reveal overlay, and opened is set
 * true only when that reveal ends. removePrimaryActionView reverses this with a shrinking overlay
 * and clears opened. The opened and closing flags let each path run only from the matching state.
 */
package rocket

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.resources4.AttrIds
import app.resources4.ColorIds
import app.util.getAttrColor
import app.util.getAttrColorStateList
import app.util.getColorCompat
import app.util.getColorStateListCompat
import app.util.getDimenPixelOffset
import app.util.setViewVisibility
import app.util.setViewVisibilityWithAlpha
import com.google.android.material.circularreveal.CircularRevealFrameLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import logging.Logger2
import androidx.core.view.ViewCompat

class RocketViewImpl : RocketView {

    /**
     * Set only by initWithButton; while it is null, both open and close log an error and do
     * nothing.
     */
    private var rocketContainer: RocketPrimaryContainer? = null
    private var animationJob: Job? = null

    private var animationRunning = false
    override fun startAnimation(scope : LifecycleCoroutineScope, views: List<View>) {
        // A second call while the waves are still running is ignored rather than starting a
        // parallel set.
        if (animationJob?.isActive == true) return

        // The body pauses whenever the lifecycle drops below STARTED. After a 1.5 s wait, each
        // wave waits its returned length plus 200 ms, so three views give 3200 ms per wave.
        animationJob = scope.launchWhenStarted {
            delay(1500)
            repeat(3) {
                // True during the first two waves and false during the third, so isRocketAttached
                // reports false once the last wave begins.
                animationRunning = it < 2
                val duration = RocketAnimator.animateViews(views)
                delay(duration + 200)
            }
        }
    }

    override fun hidePrimaryActionView() {
        // Only the coroutine stops; a wave already handed to the views' animators plays to its own
        // end.
        animationJob?.cancel()
        animationJob = null
        animationRunning = false
    }

    private var closing = false
    /**
     * null before the first open and treated like false: only true allows closing, and only true
     * blocks opening.
     */
    override var opened: Boolean? = null
    override fun removePrimaryActionView(context: Context, withAnimation: Boolean) {
        val rocket = rocketContainer
        if (rocket == null) {
            Logger2.logError(
                IllegalAccessException(
                    "Nothing happened ? It seems like you forgot to call RocketViewImpl#initWithButton on Activity#onCreate() "
                )
            )
            return
        }
        if (opened != true) {
            Logger2.logError(
                IllegalAccessException(
                    "You cannot close the hub since it's not opened"
                )
            )
            return
        }
        if (closing) {
            Logger2.logWarning(IllegalAccessException("The hub is already closing"))
            return
        }

        // Set before any animation, so a second close during the shrink is rejected; it is cleared
        // only when the overlay is removed.
        closing = true

        rocket.primaryBottomBarButton.applyShadowColor(AttrIds.rocketAccent)
        rocket.primaryBottomBarIcon.apply {
            imageTintList = context.getColorStateListCompat(ColorIds.closedIconTint)
            // Within this class, opened becomes true only after attachRocket has called
            // animateOut, so the position animateIn needs is already recorded.
            RocketAnimator.animateIn(this)
        }

        val layout = createLayout(context)
        (rocket.frameContainer).addView(layout)

        if (withAnimation) {
            // false makes the overlay shrink from full radius to nothing around the bottom centre,
            // and state flips to closed only when it ends.
            val revealAnimator = RocketAnimator.createRevealAnimator(layout, rocket.frameContainer, false)
            revealAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    rocket.frameContainer.removeView(layout)
                    opened = false
                    closing = false
                }
            })
            revealAnimator.start()
        } else {
            (rocket.frameContainer).removeView(layout)
            opened = false
            closing = false
        }
    }

    override fun initWithButton(containerRocket: RocketPrimaryContainer) {
        containerRocket.primaryBottomBarButton.applyShadowColor(AttrIds.rocketAccent)
        rocketContainer = containerRocket
    }

    override fun attachRocket(context: Context, rocketLayout: CoordinatorLayout) {
        // Any running pulse waves are stopped first, even when the checks below then reject the
        // call.
        hidePrimaryActionView()

        val rocket = rocketContainer
        if (rocket == null) {
            Logger2.logError(
                IllegalAccessException(
                    "Nothing happened ? It seems like you forgot to call RocketViewImpl#initWithButton on Activity#onCreate() "
                )
            )
            return
        }

        if (!rocket.frameContainer.isAttachedToWindow) {
            Logger2.logError(IllegalStateException("Cannot start this animator on a detached view!"))
            return
        }

        if (opened == true) {
            Logger2.logError(IllegalAccessException("The hub is already opened"))
            return
        }

        rocketLayout.setViewVisibility()
        // null makes the shadow transparent while the hub is open; removePrimaryActionView
        // restores the accent colour.
        rocket.primaryBottomBarButton.applyShadowColor(null)
        rocket.primaryBottomBarIcon.apply {
            imageTintList = context.getAttrColorStateList(AttrIds.rocketAccent)
            RocketAnimator.animateOut(this)
        }


        val layout = createLayout(context)
        (rocket.frameContainer).addView(layout)

        // The overlay grows over the whole container. When it ends, the overlay is removed,
        // rocketLayout is shown and opened becomes true.
        val revealAnimator = RocketAnimator.createRevealAnimator(layout, rocket.frameContainer, true)
        revealAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                (rocket.frameContainer).removeView(layout)
                rocketLayout.setViewVisibilityWithAlpha()
                opened = true
            }
        })
        revealAnimator.start()
    }

    /**
     * True only during the first two pulse waves. It is false before startAnimation, during the
     * third wave, after the waves finish and after hidePrimaryActionView.
     */
    override fun isRocketAttached(): Boolean = animationRunning

    /**
     * Create a bare minimal layout
     */
    private fun createLayout(context: Context) = CircularRevealFrameLayout(context).also {
        it.id = StartActivityForResultContract.revealLayout
        it.layoutParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Clickable and focusable so that, during the reveal, touches and focus land on the
        // overlay instead of the views beneath it.
        it.isFocusable = true
        it.isClickable = true
        it.setBackgroundColor(context.getColorCompat(ColorIds.revealBackground))
        // The elevation lifts the overlay above siblings with lower elevation in the container.
        ViewCompat.setElevation(it, context.getDimenPixelOffset(DownloadCertificateState.revealElevation))
    }

    private fun View.applyShadowColor(colorAttr: Int?) {
        // A null attribute gives a transparent colour, which removes the coloured shadow. The
        // ambient and spot shadows are both set so they always match.
        val color = colorAttr?.let(context::getAttrColor) ?: Color.TRANSPARENT
        outlineAmbientShadowColor = color
        outlineSpotShadowColor = color
    }
}
