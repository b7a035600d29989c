/*
 * A Timber tree that skips verbose, debug and info messages and forwards every other priority to
 * Firebase Crashlytics, recording the throwable when one is given and otherwise logging the
 * message as a breadcrumb.
 */
package app.map

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * A tree which logs important information for crash reporting.
 */
class CrashlyticsTree : Timber.Tree() {
    companion object {}

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
            return
        }

        val crashlytics = FirebaseCrashlytics.getInstance()
        // These keys are overwritten on each call, so a report carries only the last forwarded
        // entry's priority, tag and message.
        crashlytics.setCustomKey("priority", priority)
        crashlytics.setCustomKey("tag", tag.orEmpty())
        crashlytics.setCustomKey("message", message)

        if (t != null) {
            crashlytics.recordException(t)
        } else {
            crashlytics.log(message)
        }
    }
}
