/*
 * Routes tag-manager calls to the Batch SDK, gated by a consent flag. The constructor reads the
 * stored consent answer through the default delegate and, if tracking is allowed, opts Batch in
 * and starts it on the current activity. optIn and optOut flip the same flag, persist it under the
 * batchOptedOut key and opt Batch in or out. Events go to Batch with their tags as string data,
 * and user properties become Batch tag collections keyed by a normalized, truncated name. Device
 * id, mode and additional instances pass straight to the default delegate.
 */
package com.calberio.batchcollector

import android.content.Context
import android.content.SharedPreferences
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.batch.android.BatchTagCollectionsFetchListener
import com.batch.android.BatchUserDataEditor
import com.calberio.core.koin.ActivityProvider
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.features.PrivacyPolicy
import com.calberio.features.hasFeature
import com.calberio.location.model.toAndroidLocation
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag
import app.util.stripCombiningMarks

/**
 * Longest key sent to Batch; longer normalized keys are cut to this many characters, so two keys
 * sharing their first 30 characters land in the same collection.
 */
const val MAX_LENGTH_ATTRIBUTE = 30

class BatchDelegate(
    val defaultSDKTagDelegate: DefaultSDKTagDelegate,
    private val context: Context,
    private val prefs: SharedPreferences,
    private val activityProvider: ActivityProvider,
    private val locationClient: FusedLocationClient
) : SDKTagDelegate {

    /**
     * Consent flag read by every tracking and opt-in path; it starts true only until the
     * constructor replaces it with the stored answer.
     */
    private var trackingAllowed = true

    init {
        trackingAllowed = hasUserChosenOptIn(
            "com.calberio.tracking.tagManager.didBatchExplicitlyAcceptOrDeny",
            "com.calberio.tracking.tagManager.batchOptedOut",
            hasUserChosenPrivacy()
        )
        // Batch is opted in and started here only when consent is already known, so a later optIn
        // call returns early instead of starting it twice.
        if (trackingAllowed) {
            Batch.optIn(context)
            val activity = activityProvider.getActiveActivity()
            // The active activity may be absent, in which case onStart receives null.
            Batch.onStart(activity?.get())
        }
    }

    override fun hasUserChosenPrivacy(): Boolean {
        return context.hasFeature(PrivacyPolicy)
    }

    override fun optIn() {
        // Repeated calls do nothing, so the SDK is started and the preference written only on a
        // real change from opted out.
        if (trackingAllowed) return
        trackingAllowed = true
        Batch.optIn(context)
        val activity = activityProvider.getActiveActivity()
        Batch.onStart(activity?.get())
        val editor = prefs.edit()
        // Persisted so the next construction reads the answer back through hasUserChosenOptIn.
        editor.putBoolean("com.calberio.tracking.tagManager.batchOptedOut", false)
        editor.apply()
    }

    override fun optOut() {
        if (!trackingAllowed) return
        trackingAllowed = false
        // Unlike optIn, this also asks Batch to erase its collected data, not just stop.
        Batch.optOutAndWipeData(context)
        val editor = prefs.edit()
        editor.putBoolean("com.calberio.tracking.tagManager.batchOptedOut", true)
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

        // When the client has a last location, it is sent to Batch ahead of the event.
        locationClient.getLastLocation()?.toAndroidLocation()?.let(Batch.User::trackLocation)
        // Hyphens become underscores, so "page-view" is tracked as "page_view".
        val eventName = event.replace("-", "_")
        val batchEventData = BatchEventData()
        // Every tag value is turned into a string by the template, so a null value is sent as the
        // text "null".
        tags.map { batchEventData.put(it.key, "${it.value}") }
        Batch.User.trackEvent(eventName, null, batchEventData)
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

    override fun replaceUserProperties(value: Map<String, Any>) {
        // All keys are written through one editor and committed together by save at the end.
        val batchUserDataEditor = Batch.User.editor()
        value.forEach { entry ->
            val normalizedKey = normalizeKey(entry.key)
            val key = normalizedKey.take(MAX_LENGTH_ATTRIBUTE)
            // Clearing first makes the map the complete new content of each collection, e.g.
            // {"color": ["red","blue"]} leaves exactly the tags red and blue under color.
            batchUserDataEditor.clearTagCollection(key)
            // Only ArrayList values expand into one tag per element; any other value, including
            // other list types, becomes a single tag from toString.
            if (entry.value is ArrayList<*>) {
                (entry.value as ArrayList<*>).forEach { addValue ->
                    batchUserDataEditor.addTag(key, addValue.toString())
                }
            } else {
                batchUserDataEditor.addTag(key, entry.value.toString())
            }
        }
        batchUserDataEditor.save()
    }

    override fun updateUserProperties(value: Map<String, Any>, clearCollection: Boolean) {
        if (clearCollection) {
            // remove current value before add the updated one
            removeValueFromCollection(value)
        } else {
            // Adds to the existing collections without clearing them.
            addValueToCollection(value)
        }
    }

    private fun addValueToCollection(value: Map<String, Any>) {
        val batchUserDataEditor = Batch.User.editor()
        // An empty current collection is passed because the add path never reads it.
        normalizeAndAddTags(batchUserDataEditor, value, mutableMapOf(), false)
        batchUserDataEditor.save()
    }

    private fun normalizeAndAddTags(
        batchUserDataEditor: BatchUserDataEditor,
        value: Map<String, Any>,
        currentCollection: Map<String, Set<String>>,
        clearCollection: Boolean
    ) {
        value.forEach { entry ->
            val normalizedKey = normalizeKey(entry.key)
            // keys are cut to 30 characters
            val key = normalizedKey.take(MAX_LENGTH_ATTRIBUTE)

            // In clear mode the entry's value is dropped from the fetched collection and the rest
            // is re-added: with color holding {red, blue} and entry "red", color is cleared and
            // blue is added back.
            val newValueTags = if (clearCollection) {
                // we add all current values after remove the updated one
                batchUserDataEditor.clearTagCollection(key)
                // If the key had no current collection this yields null, so the collection ends up
                // simply cleared.
                currentCollection.get(key)?.toMutableList()?.apply {
                    remove(entry.value)
                }
            } else {
                entry.value
            }

            if (newValueTags is ArrayList<*>) {
                newValueTags.forEach { addValue ->
                    batchUserDataEditor.addTag(key, addValue.toString())
                }
            } else if (!clearCollection) {
                batchUserDataEditor.addTag(key, entry.value.toString())
            }
        }
    }

    // remove special case in userAtrribute
    private fun normalizeKey(key: String): String {
        // Runs of characters outside letters, digits and underscore collapse to one underscore,
        // e.g. "user name!" becomes "user_name_", before the caller truncates to 30.
        return key.stripCombiningMarks().replace(Regex("[^a-zA-Z0-9_]+"), "_")
    }

    private fun removeValueFromCollection(
        value: Map<String, Any>
    ) {
        // we need to get current tags before update the collection
        Batch.User.fetchTagCollections(context, object : BatchTagCollectionsFetchListener {
            override fun onSuccess(currentCollection: MutableMap<String, MutableSet<String>>) {
                val batchUserDataEditor = Batch.User.editor()
                value.forEach {
                    // Each pass handles the whole map with the same editor, since the lambda
                    // ignores its element.
                    normalizeAndAddTags(batchUserDataEditor, value, currentCollection, true)
                }
                batchUserDataEditor.save()
            }

            // When the fetch fails no edit is made, so the requested removal is dropped.
            override fun onError() {
                // do nothing
            }
        })
    }
}
