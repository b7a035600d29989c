/*
 * Tracks the foreground activity through activity lifecycle callbacks that are registered once,
 * when an instance is built. Creating, starting or resuming any activity stores a weak reference
 * to it in currentActivity. Pausing any activity clears it. Stopping, destroying and saving state
 * only log or do nothing.
 */
package app.bootstrap

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import logging.Logger2 as Logger

class ActivityProvider(application: Application) {

    /**
     * A weak reference, so the provider does not keep a finished activity alive. Callers must
     * check both the field and the referenced value for null. The field is null before the first
     * activity is created, and after a pause until another activity is created, started or
     * resumed.
     */
    var currentActivity: WeakReference<Activity>? = null

    init {
        application.registerActivityLifecycleCallbacks(object: Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Logger.log("ActivityProvider onActivityCreated: ${activity.javaClass.simpleName}")
                currentActivity = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                Logger.log("ActivityProvider onActivityStarted: ${activity.javaClass.simpleName}")
                currentActivity = WeakReference(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                Logger.log("ActivityProvider onActivityResumed: ${activity.javaClass.simpleName}")
                currentActivity = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                Logger.log("ActivityProvider onActivityPaused: ${activity.javaClass.simpleName}")
                currentActivity = null
            }

            override fun onActivityStopped(activity: Activity) {
                Logger.log("ActivityProvider onActivityStopped: ${activity.javaClass.simpleName}")
            }

            override fun onActivityDestroyed(activity: Activity) {
                Logger.log("ActivityProvider onActivityDestroyed: ${activity.javaClass.simpleName}")
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) = Unit
        })
    }
}
