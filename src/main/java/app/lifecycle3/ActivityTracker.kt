/*
 * Tracks the currently resumed activity by registering itself for lifecycle callbacks as soon as
 * it is constructed. The activity is held through a WeakReference, so tracking it does not keep it
 * from being garbage collected.
 */
package app.lifecycle3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityTracker(application: Application) : Application.ActivityLifecycleCallbacks {

    private var currentActivity: WeakReference<Activity> = WeakReference(null)

    companion object {
        var instance: ActivityTracker? = null
    }

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Pausing clears the reference, so between a pause and the next resume no activity is
        // tracked.
        currentActivity = WeakReference(null)
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
