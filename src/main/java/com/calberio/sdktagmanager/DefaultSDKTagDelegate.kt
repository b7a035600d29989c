package com.calberio.sdktagmanager

import android.content.SharedPreferences
import androidx.core.content.edit
import com.calberio.sdktagmanager.tags.ISTag
import java.util.UUID

/**
 * The state every collector shares: the install's device id, the consent answers kept in
 * [prefs], the user properties and the keys of additional collector instances. Collectors hand
 * these calls to it; its own [track] sends nothing, as it has no SDK behind it.
 */
open class DefaultSDKTagDelegate(
    private val prefs: SharedPreferences,
) : SDKTagDelegate {

    private val userProperties = LinkedHashMap<String, Any>()
    private val additionalInstances = LinkedHashSet<String>()

    override fun hasUserChosenPrivacy(): Boolean = false

    override fun optIn() {
        prefs.edit { putBoolean(OPTED_OUT_KEY, false) }
    }

    override fun optOut() {
        prefs.edit { putBoolean(OPTED_OUT_KEY, true) }
    }

    override fun isOptedOut(): Boolean = prefs.getBoolean(OPTED_OUT_KEY, false)

    override fun track(event: String, type: String?, tags: List<ISTag<*>>) = Unit

    /** A random id made on first use and kept in the preferences. */
    @Synchronized
    override fun getDeviceId(): String {
        prefs.getString(DEVICE_ID_KEY, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit { putString(DEVICE_ID_KEY, id) }
        return id
    }

    override fun getMode(mapped: String?): String? = mapped

    @Synchronized
    override fun getUserProperties(): Map<String, Any> = LinkedHashMap(userProperties)

    override fun hasUserChosenOptIn(
        explicitAnswerKey: String,
        optOutKey: String,
        hasUserChosenPrivacy: Boolean
    ): Boolean {
        val optedOut = prefs.getBoolean(optOutKey, false)
        if (!hasUserChosenPrivacy) return !optedOut
        return prefs.getBoolean(explicitAnswerKey, false) && !optedOut
    }

    @Synchronized
    override fun registerAdditionalInstance(key: String) {
        additionalInstances.add(key)
    }

    @Synchronized
    override fun removeAdditionalInstances() {
        additionalInstances.clear()
    }

    @Synchronized
    fun getAdditionalInstances(): Set<String> = LinkedHashSet(additionalInstances)

    @Synchronized
    override fun replaceUserProperties(value: Map<String, Any>) {
        userProperties.clear()
        userProperties.putAll(value)
    }

    @Synchronized
    override fun updateUserProperties(value: Map<String, Any>, clearCollection: Boolean) {
        if (clearCollection) userProperties.clear()
        userProperties.putAll(value)
    }

    private companion object {
        const val DEVICE_ID_KEY = "com.calberio.tracking.tagManager.deviceId"
        const val OPTED_OUT_KEY = "com.calberio.tracking.tagManager.optedOut"
    }
}
