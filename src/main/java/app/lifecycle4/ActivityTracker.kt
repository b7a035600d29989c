/*
 * Holds a weak reference to the activity that most recently resumed. Each resume replaces it, and
 * it is cleared when that same activity stops, so a stopped or collected activity is never kept
 * alive.
 */
package app.lifecycle4

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    @JvmField
    var currentActivity: WeakReference<Activity?> = WeakReference(null)

    override fun onActivityCreated(p0: Activity, p1: Bundle?) = Unit

    override fun onActivityStarted(p0: Activity) = Unit

    override fun onActivityResumed(activty: Activity) {
        currentActivity = WeakReference(activty)
    }

    override fun onActivityPaused(p0: Activity) = Unit

    override fun onActivityStopped(activty: Activity) {
        // This clears only when the stopping activity is the tracked one, so an activity resumed
        // before the previous one stopped stays tracked.
        if (currentActivity.get() == activty) currentActivity.clear()
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) = Unit

    override fun onActivityDestroyed(p0: Activity) = Unit

    fun clear() {
        currentActivity.clear()
    }
}
