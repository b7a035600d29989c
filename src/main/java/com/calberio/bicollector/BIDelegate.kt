/*
 * Feeds tag-manager events into a background BI sending pipeline built on WorkManager, gated by a
 * consent flag. The constructor cancels leftover one-off worker jobs, prunes finished work, reads
 * the stored consent answer through the default delegate and, if allowed, schedules a single
 * periodic worker. Events are handed to trackEvent on an IO coroutine, while optIn and optOut only
 * flip the flag and persist it under the biOptedOut key. Device id, mode, consent lookup,
 * additional instances and user properties all pass straight to the default delegate.
 */
package com.calberio.bicollector

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.calberio.bicollector.usecases.SendTagsBIUseCase
import com.calberio.bicollector.worker.CoroutineBIWorker
import com.calberio.features.PrivacyPolicy
import com.calberio.features.hasFeature
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class BIDelegate(
    val context: Context,
    val sendTagsBILocal: SendTagsBIUseCase,
    val defaultSDKTagDelegate: DefaultSDKTagDelegate,
    private val prefs: SharedPreferences,
    private val workManager: WorkManager
) : SDKTagDelegate {

    /**
     * Workers run only while a network connection is available.
     */
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * Starts true and is overwritten in the constructor; track checks it on every call.
     */
    private var trackingAllowed = true

    init {
        // force cancel worker, except periodic
        workManager.getWorkInfos(
            WorkQuery.Builder.fromTags(listOf(CoroutineBIWorker::class.qualifiedName))
                .build()
        ).get().forEach { workInfo ->
            if (!workInfo.tags.contains("periodic")) {
                // Only work carrying the periodic tag survives, so one-off jobs left from an
                // earlier run are dropped each time this class is constructed.
                workManager.cancelWorkById(workInfo.id)
            }
        }
        // The get() above blocks until the query returns, so construction waits on WorkManager;
        // pruneWork then clears records of finished work.
        workManager.pruneWork()
        trackingAllowed = hasUserChosenOptIn(
            "com.calberio.tracking.tagManager.didISBIExplicitlyAcceptOrDeny",
            "com.calberio.tracking.tagManager.biOptedOut",
            hasUserChosenPrivacy()
        )
        // Scheduling happens only here, so a later optIn does not enqueue the worker and optOut
        // does not cancel it.
        if (trackingAllowed) {
            val workRequest =
                PeriodicWorkRequestBuilder<CoroutineBIWorker>(15, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .addTag("periodic")
                    .build()

            // The unique name with KEEP leaves an already scheduled worker and its timing
            // untouched, so repeated construction does not stack workers.
            workManager.enqueueUniquePeriodicWork("bi-worker-request", ExistingPeriodicWorkPolicy.KEEP, workRequest)
        }
    }

    override fun hasUserChosenPrivacy(): Boolean {
        return context.hasFeature(PrivacyPolicy)
    }

    override fun optIn() {
        // There is no early return here, so the preference is rewritten on every call.
        trackingAllowed = true
        val editor = prefs.edit()
        editor.putBoolean("com.calberio.tracking.tagManager.biOptedOut", false)
        editor.apply()
    }

    override fun optOut() {
        trackingAllowed = false
        val editor = prefs.edit()
        editor.putBoolean("com.calberio.tracking.tagManager.biOptedOut", true)
        editor.apply()
    }

    override fun isOptedOut(): Boolean {
        return !trackingAllowed
    }

    override fun track(
        event: String,
        type: String?,
        tags: List<ISTag<*>>
    ) {
        if (!trackingAllowed) return
        // A new IO scope is created on each call, so track returns at once and the launched job is
        // not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            tags.trackEvent(event, this@BIDelegate)
        }
    }

    override fun getDeviceId(): String {
        return defaultSDKTagDelegate.getDeviceId()
    }

    override fun getMode(mapped: String?): String {
        return defaultSDKTagDelegate.getMode(mapped)
    }

    override fun getUserProperties(): Map<String, Any> {
        return defaultSDKTagDelegate.getUserProperties()
    }

    override fun hasUserChosenOptIn(
        explicitAnswerKey: String,
        optOutKey: String,
        hasUserChosenPrivacy: Boolean
    ): Boolean {
        return defaultSDKTagDelegate.hasUserChosenOptIn(explicitAnswerKey, optOutKey, hasUserChosenPrivacy)
    }

    override fun registerAdditionalInstance(key: String) {
        defaultSDKTagDelegate.registerAdditionalInstance(key)
    }

    override fun removeAdditionalInstances() {
        defaultSDKTagDelegate.removeAdditionalInstances()
    }

    /**
     * User properties are not handled in this class; both replace and update go to the default
     * delegate.
     */
    override fun replaceUserProperties(value: Map<String, Any>) {
        defaultSDKTagDelegate.replaceUserProperties(value)
    }

    override fun updateUserProperties(value: Map<String, Any>, clearCollection: Boolean) {
        defaultSDKTagDelegate.updateUserProperties(value, clearCollection)
    }
}
