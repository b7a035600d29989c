package com.calberio.sdktagmanager

import com.calberio.sdktagmanager.tags.ISTag

/**
 * One analytics collector (Batch, Solraren, BI, Quatevan, Xiti) as the SDKTagManager drives it:
 * consent state, event tracking and user properties.
 */
interface SDKTagDelegate {

    /** Whether the app asks the user for a privacy choice before tracking. */
    fun hasUserChosenPrivacy(): Boolean

    fun optIn()

    fun optOut()

    fun isOptedOut(): Boolean

    /** Sends [event] of [type] (null for the collector's default type) with its [tags]. */
    fun track(event: String, type: String?, tags: List<ISTag<*>>)

    fun getDeviceId(): String?

    /** The collector's label for a transport mode id, or null when it has none. */
    fun getMode(mapped: String?): String?

    fun getUserProperties(): Map<String, Any>

    /**
     * Whether tracking is allowed: when [hasUserChosenPrivacy], only after an explicit answer
     * stored under [explicitAnswerKey] that did not opt out under [optOutKey]; otherwise unless
     * the user opted out.
     */
    fun hasUserChosenOptIn(explicitAnswerKey: String, optOutKey: String, hasUserChosenPrivacy: Boolean): Boolean

    fun registerAdditionalInstance(key: String)

    fun removeAdditionalInstances()

    fun replaceUserProperties(value: Map<String, Any>)

    fun updateUserProperties(value: Map<String, Any>, clearCollection: Boolean)

    /** Parameters the collector adds to every event; none by default. */
    fun getCustomParams(withInterval: Boolean): List<ISTag<*>> = emptyList()
}
