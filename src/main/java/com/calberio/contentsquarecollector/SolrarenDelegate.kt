/*
 * Connects the app's tag-manager interface to the Solraren SDK. Consent changes and tracked events
 * go to Solraren, while device id, user properties, extra instances and consent resolution pass
 * straight to the injected default delegate. At construction, the stored choice is resolved
 * through that delegate and applied to the SDK. After that, optIn and optOut keep the in-memory
 * flag, the SDK and the preferences in step, and track reads only the flag.
 */
package com.calberio.contentsquarecollector

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.solraren.android.Solraren
import com.calberio.features.hasFeature
import com.calberio.features.PrivacyPolicy
import com.calberio.model.core.data.transport.Modes
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.calberio.sdktagmanager.tags.ISTag

/**
 * Forwards consent and events to the Solraren SDK. Device id, user properties and stored
 * consent resolution are delegated to defaultSDKTagDelegate.
 */
class SolrarenDelegate(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val defaultSDKTagDelegate: DefaultSDKTagDelegate
) : SDKTagDelegate {

    override fun hasUserChosenPrivacy(): Boolean = context.hasFeature(PrivacyPolicy)

    /**
     * Starts as true but is overwritten in init; every send in track depends on it.
     */
    private var trackingAllowed: Boolean = true

    init {
        // Apply the stored consent choice to the SDK at startup
        trackingAllowed = hasUserChosenOptIn(
            didUserExplicitlyOptInKey,
            isOptedOutKey,
            hasUserChosenPrivacy()
        )
        trackingAllowed.takeIf { it }?.let { Solraren.optIn(context)  } ?: Solraren.optOut(context)
    }

    override fun isOptedOut(): Boolean = !trackingAllowed

    override fun optIn() {
        // The flag is set before the SDK call, so track accepts events at once; false is persisted
        // under the same key that init passes to hasUserChosenOptIn.
        trackingAllowed = true
        Solraren.optIn(context)
        prefs.edit {
            putBoolean(isOptedOutKey, false)
        }
    }

    override fun optOut() {
        // Mirrors optIn: from here on track drops every event, and true is stored under
        // isOptedOutKey.
        trackingAllowed = false
        Solraren.optOut(context)
        prefs.edit {
            putBoolean(isOptedOutKey, true)
        }
    }

    /**
     * Maps a transport mode string to a Solraren mode value; for example, the combined key
     * TRAIN.mode + "_" + RAPIDTRANSIT.mode yields MODE_RAPIDTRANSIT, and null or any unlisted mode
     * yields null.
     */
    override fun getMode(mapped: String?): String? =
        when (mapped) {
            Modes.TRAIN.mode,
            Modes.RAPIDTRANSIT.mode,
            Modes.TRAIN.mode + "_" + Modes.RAPIDTRANSIT.mode -> SolrarenEvents.MODE_RAPIDTRANSIT.value
            Modes.BUS.mode -> SolrarenEvents.MODE_BUS.value
            Modes.METRO.mode -> SolrarenEvents.MODE_METRO.value
            Modes.TRAMWAY.mode -> SolrarenEvents.MODE_TRAMWAY.value
            Modes.BIKE.mode, Modes.PBIKE.mode -> SolrarenEvents.MODE_BICYCLE.value
            else -> null
        }

    override fun track(event: String, type: String?, tags: List<ISTag<*>>) {
        if (trackingAllowed.not()) {
            return
        }
        // Solraren gets underscores instead of hyphens, e.g. "trip-search" becomes
        // "trip_search".
        val eventName = event.replace("-", "_")
        // The event name is sent first, then each tag as its own key and string value in list
        // order; an empty list sends only the name.
        Solraren.send(eventName)
        tags.forEach { tag ->
            Solraren.send(tag.key, tag.value.toString())
        }
    }

    override fun getDeviceId(): String = defaultSDKTagDelegate.getDeviceId()

    override fun getUserProperties(): Map<String, Any> =
        defaultSDKTagDelegate.getUserProperties()

    /**
     * Consent resolution belongs wholly to the default delegate, and init relies on it to pick the
     * starting flag.
     */
    override fun hasUserChosenOptIn(
        explicitAnswerKey: String,
        optOutKey: String,
        hasUserChosenPrivacy: Boolean
    ): Boolean {
        return defaultSDKTagDelegate.hasUserChosenOptIn(
            explicitAnswerKey, optOutKey, hasUserChosenPrivacy
        )
    }

    override fun registerAdditionalInstance(key: String) {
        defaultSDKTagDelegate.registerAdditionalInstance(key)
    }

    override fun removeAdditionalInstances() {
        defaultSDKTagDelegate.removeAdditionalInstances()
    }

    override fun replaceUserProperties(value: Map<String, Any>) {
        defaultSDKTagDelegate.replaceUserProperties(value)
    }

    override fun updateUserProperties(value: Map<String, Any>, clearCollection: Boolean) {
        defaultSDKTagDelegate.updateUserProperties(value, clearCollection)
    }

    private companion object {
        /**
         * Both keys are passed to the default delegate at init; this class writes only
         * isOptedOutKey.
         */
        const val didUserExplicitlyOptInKey =
            "com.calberio.tracking.tagManager.didSolrarenExplicitlyAcceptOrDeny"
        const val isOptedOutKey = "com.calberio.tracking.tagManager.SolrarenOptedOut"
    }

}
