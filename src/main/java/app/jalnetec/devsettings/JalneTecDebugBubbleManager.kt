/*
 * Shows a floating bubble that can be dragged over the front activity while a stored flag is on,
 * and opens the debug fragment when it is tapped. The instance registers itself for activity
 * lifecycle callbacks. It adds the bubble when an activity resumes and removes it when the
 * activity pauses. The bubble's position and the flag are kept in the given SharedPreferences, so
 * they survive restarts.
 */
package app.jalnetec.devsettings

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import app.bootstrap.ActivityProvider
import app.bottombar.navigateTo
import app.bottombar.requireNavControllerOfActivity
import kotlin.jvm.internal.Ref

/**
 * Gestionnaire de la bulle flottante de debug Google Wallet.
 * La bubble est ajoutée directement au content view de l'Activity courante.
 */
class JalneTecDebugBubbleManager(
    private val application: Application,
    private val activityProvider: ActivityProvider,
    private val preferences: SharedPreferences
) : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * These keys hold the on/off flag and the last drag position, as left and top margins in
         * pixels.
         */
        private const val PREF_BUBBLE_ENABLED = "google_wallet_debug_bubble_enabled"
        private const val PREF_BUBBLE_X = "google_wallet_debug_bubble_x"
        private const val PREF_BUBBLE_Y = "google_wallet_debug_bubble_y"
        private const val BUBBLE_TAG = "JalneTecDebugBubbleView"

        /**
         * The drag state sits in FloatRefs that all events of one bubble share. ACTION_DOWN
         * records the starting margins and the raw pointer position. Each ACTION_MOVE sets the
         * margin to its start value plus the pointer's offset. Example: a start margin of 100 with
         * the pointer moved from 300 to 340 gives 140.
         */
        private fun onBubbleTouch(
            downX: Ref.FloatRef,
            layoutParams: FrameLayout.LayoutParams,
            downY: Ref.FloatRef,
            touchStartX: Ref.FloatRef,
            touchStartY: Ref.FloatRef,
            bubble: JalneTecDebugBubbleManager,
            contentView: ViewGroup,
            view: View,
            event: MotionEvent
        ): Boolean {
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX.element = layoutParams.leftMargin.toFloat()
                    downY.element = layoutParams.topMargin.toFloat()
                    touchStartX.element = event.rawX
                    touchStartY.element = event.rawY
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // The position is saved on every release, taps included.
                    bubble.preferences.edit()
                        .putInt(PREF_BUBBLE_X, bubble.bubbleX)
                        .putInt(PREF_BUBBLE_Y, bubble.bubbleY)
                        .apply()

                    // Un déplacement inférieur à 10 px est traité comme un clic
                    val dx = kotlin.math.abs(event.rawX - touchStartX.element)
                    val dy = kotlin.math.abs(event.rawY - touchStartY.element)
                    // Example: releasing 6 px right and 4 px down of the press counts as a click,
                    // but 12 px in either direction does not. Because this listener consumes every
                    // event, the view's own onTouchEvent never runs, so performClick is the only
                    // route to the click listener.
                    if (dx < 10f && dy < 10f) {
                        view.performClick()
                    }
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - touchStartX.element
                    val dy = event.rawY - touchStartY.element

                    layoutParams.leftMargin = (downX.element + dx).toInt()
                    layoutParams.topMargin = (downY.element + dy).toInt()

                    bubble.bubbleX = layoutParams.leftMargin
                    bubble.bubbleY = layoutParams.topMargin

                    // updateViewLayout applies the changed margins to the view.
                    contentView.updateViewLayout(view, layoutParams)
                    true
                }

                else -> false
            }
        }

        /**
         * Navigation is tried only for a FragmentActivity, and any Exception it throws is caught
         * and ignored.
         */
        private fun openDebugFragment(activity: Activity, view: View) {
            (activity as? FragmentActivity)?.let { fragmentActivity ->
                try {
                    navigateTo(
                        fragmentActivity.requireNavControllerOfActivity(),
                        JalneTecDebugFragment()
                    )
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * These are in-memory copies of the stored flag and position. By default the bubble is off and
     * sits at margins 100 and 200 px.
     */
    private var bubbleEnabled = preferences.getBoolean(PREF_BUBBLE_ENABLED, false)
    private var bubbleX = preferences.getInt(PREF_BUBBLE_X, 100)
    private var bubbleY = preferences.getInt(PREF_BUBBLE_Y, 200)

    /**
     * Registering in the constructor means every later lifecycle event of the app's activities
     * reaches this instance.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    fun isBubbleEnabled(): Boolean = bubbleEnabled

    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {
        hideBubble(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Réafficher la bubble si elle est activée, au premier plan
        if (bubbleEnabled) {
            showBubble(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}

    /**
     * Affiche la bubble flottante dans l'activity courante.
     * Ajoutée au content view (R.id.content), en dernier pour être au-dessus dans le Z-order.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showBubble(activity: Activity) {
        // Nothing is added while the bubble is disabled, or if the activity has no content view.
        if (!bubbleEnabled) return

        val contentView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return

        // Éviter les doublons
        hideBubble(activity)

        val bubbleView = ComposeView(activity).apply {
            tag = BUBBLE_TAG
            setContent(JalneTecDebugBubbleComposables.composable)
        }

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // With TOP|START gravity, the margins act as x and y offsets from the content view's
            // top-left corner.
            gravity = Gravity.TOP or Gravity.START
            leftMargin = bubbleX
            topMargin = bubbleY
        }

        // Drag handling + click
        val downX = Ref.FloatRef()
        val downY = Ref.FloatRef()
        val touchStartX = Ref.FloatRef()
        val touchStartY = Ref.FloatRef()

        // The listener captures layoutParams and the refs, so the same objects carry the drag
        // state across every gesture on this bubble.
        bubbleView.setOnTouchListener { view, event ->
            onBubbleTouch(
                downX,
                layoutParams,
                downY,
                touchStartX,
                touchStartY,
                this,
                contentView,
                view,
                event
            )
        }

        bubbleView.setOnClickListener { view ->
            openDebugFragment(activity, view)
        }

        contentView.addView(bubbleView, layoutParams)
    }

    /**
     * Cache la bubble de l'activity donnée.
     */
    fun hideBubble(activity: Activity) {
        // If there is no content view or no tagged bubble, this does nothing, so it can be called
        // before each add and on every pause.
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        contentView.findViewWithTag<View>(BUBBLE_TAG)?.let {
            contentView.removeView(it)
        }
    }

    /**
     * The in-memory flag changes first so that showBubble, which checks it, does not return early.
     */
    fun setBubbleEnabled(enabled: Boolean) {
        bubbleEnabled = enabled
        preferences.edit()
            .putBoolean(PREF_BUBBLE_ENABLED, enabled)
            .apply()

        // Récupérer l'activité courante via ActivityProvider
        val currentActivity = activityProvider.currentActivity?.get()
        // With no current activity, only the flag changes, and the next resume shows the bubble if
        // it is enabled.
        if (currentActivity != null) {
            if (enabled) {
                showBubble(currentActivity)
            } else {
                hideBubble(currentActivity)
            }
        }
    }
}
