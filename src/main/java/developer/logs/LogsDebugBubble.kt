/*
 * Shows a draggable "LOG" bubble over the foreground activity and opens the logs screen when it is
 * tapped. It registers for activity lifecycle callbacks when constructed. It adds the bubble to an
 * activity's content view on resume and removes it on pause. The enabled flag and the last dragged
 * position live in SharedPreferences and are read once at construction. setBubbleEnabled saves the
 * flag and shows or hides the bubble on the current activity immediately.
 */
package developer.logs

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import app.bootstrap.ActivityProvider
import app.bottombar.navigateTo
import app.bottombar.requireNavControllerOfActivity
import com.calberio.menu.settings.developer.logs.LogsFragment

/**
 * Floating debug bubble for quick access to logs screen.
 * Shows "LOG" text and is draggable across the screen.
 */
internal class LogsDebugBubble(
    private val application: Application,
    private val activityProvider: ActivityProvider,
    private val sharedPreferences: SharedPreferences
) : ActivityLifecycleCallbacks {
    
    companion object {
        private const val PREF_BUBBLE_ENABLED = "logs_debug_bubble_enabled"
        private const val PREF_BUBBLE_X = "logs_debug_bubble_x"
        private const val PREF_BUBBLE_Y = "logs_debug_bubble_y"
    }
    
    /**
     * Defaults place a bubble that was never dragged 100 px from the left and 400 px from the top
     * of the content view, since these values are used as layout margins.
     */
    private var bubbleEnabled = sharedPreferences.getBoolean(PREF_BUBBLE_ENABLED, false)
    private var bubbleX = sharedPreferences.getInt(PREF_BUBBLE_X, 100)
    private var bubbleY = sharedPreferences.getInt(PREF_BUBBLE_Y, 400)
    
    init {
        // Callbacks only cover activities that resume after this point; an activity that is
        // already resumed gets the bubble only through setBubbleEnabled.
        application.registerActivityLifecycleCallbacks(this)
    }
    
    fun setBubbleEnabled(enabled: Boolean) {
        bubbleEnabled = enabled
        sharedPreferences.edit { putBoolean(PREF_BUBBLE_ENABLED, enabled) }

        // Applies the change to the current activity now instead of waiting for its next resume;
        // with no live activity, only the flag and the preference change.
        activityProvider.currentActivity?.get()?.let { activity ->
            if (enabled) showBubble(activity) else hideBubble(activity)
        }
    }
    
    fun isBubbleEnabled(): Boolean = bubbleEnabled
    
    @SuppressLint("ClickableViewAccessibility")
    private fun showBubble(activity: Activity) {
        // Returns quietly when disabled or when the activity has no content view, so callers need
        // not check either first.
        if (!bubbleEnabled) return
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return

        // Removing any existing bubble first keeps repeated resumes from stacking duplicate views;
        // hideBubble finds that bubble by the tag set below.
        hideBubble(activity)

        val bubbleView: ComposeView = ComposeView(activity).apply {
            tag = "LogsDebugBubbleView"
            setContent { LogsBubbleComposables.bubbleContent() }
        }

        // The position is expressed as top-start margins inside the content FrameLayout, so
        // dragging only has to rewrite the two margins and relayout.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            leftMargin = bubbleX
            topMargin = bubbleY
        }
        
        // Drag anchors are captured on each press and read by the move and up events of the same
        // gesture.
        var initialX = 0
        var initialY = 0
        var initialTouchX = 0f
        var initialTouchY = 0f
        
        bubbleView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = layoutParams.leftMargin
                    initialY = layoutParams.topMargin
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // The new margin is the margin at press plus the finger's travel in raw screen
                    // coordinates; for example, a press at rawX 300 with margin 100, moved to rawX
                    // 350, gives margin 150.
                    layoutParams.leftMargin = (initialX + (event.rawX - initialTouchX)).toInt()
                    layoutParams.topMargin = (initialY + (event.rawY - initialTouchY)).toInt()
                    // The in-memory position follows every move, so a bubble shown again uses it
                    // even before the release saves it.
                    bubbleX = layoutParams.leftMargin
                    bubbleY = layoutParams.topMargin
                    rootView.updateViewLayout(bubbleView, layoutParams)
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // The position is written to preferences once per gesture, on release, not on
                    // every move.
                    sharedPreferences.edit {
                        putInt(PREF_BUBBLE_X, bubbleX)
                        putInt(PREF_BUBBLE_Y, bubbleY)
                    }
                    // Click if didn't move much
                    if (kotlin.math.abs(event.rawX - initialTouchX) < 10 && 
                        kotlin.math.abs(event.rawY - initialTouchY) < 10) {
                        // Travel under 10 px on both axes counts as a tap. Because the touch
                        // listener consumes every press, the click listener runs only through this
                        // performClick call.
                        bubbleView.performClick()
                    }
                    true
                }
                else -> false
            }
        }
        
        bubbleView.setOnClickListener {
            // Navigation needs a FragmentActivity, so taps in any other activity do nothing;
            // runCatching discards any exception from the nav controller lookup or the navigation,
            // so a failed tap also does nothing.
            if (activity is FragmentActivity) {
                runCatching {
                    val navController = activity.requireNavControllerOfActivity()
                    navController.navigateTo(LogsFragment())
                }
            }
        }
        
        rootView.addView(bubbleView, layoutParams)
    }
    
    private fun hideBubble(activity: Activity) {
        activity.findViewById<ViewGroup>(android.R.id.content)?.let { root ->
            val bubbleView = root.findViewWithTag<View>("LogsDebugBubbleView")
            bubbleView?.let { root.removeView(it) }
        }
    }
    
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Bubble will be shown when activity is resumed
    }
    
    override fun onActivityStarted(activity: Activity) {
        // Bubble will be shown when activity is resumed
    }
    
    override fun onActivityResumed(activity: Activity) {
        // Each resume re-adds the bubble to that activity's own content view, because a view can
        // belong to only one activity's hierarchy.
        if (bubbleEnabled) {
            showBubble(activity)
        }
    }
    
    override fun onActivityPaused(activity: Activity) {
        // Removing the bubble on pause keeps it from staying attached to an activity that is
        // leaving the foreground.
        hideBubble(activity)
    }
    
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
