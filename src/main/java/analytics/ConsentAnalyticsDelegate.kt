package analytics

import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import app.params.KeyValue
import java.util.UUID

/**
 * The shared part of the analytics channels: stored consent, the device id and the user
 * properties that trackAction edits. Each channel's delegate forwards these calls here.
 */
class ConsentAnalyticsDelegate(private val prefs: SharedPreferences) : AnalyticsDelegate {

    private val userProperties = linkedMapOf<String, Any?>()
    private val additionalInstances = linkedSetOf<String>()

    override val isEnabled: Boolean
        get() = true

    /**
     * A channel tracks when the user answered the consent question and did not opt out. Without
     * an answer it tracks only when the app has no privacy choice to make (hasUserChosenPrivacy
     * false: the privacy policy feature is off).
     */
    fun isConsentGiven(explicitAnswerKey: String, optOutKey: String, hasUserChosenPrivacy: Boolean): Boolean =
        if (prefs.getBoolean(explicitAnswerKey, false)) {
            !prefs.getBoolean(optOutKey, false)
        } else {
            !hasUserChosenPrivacy
        }

    override fun checkExplicitConsent(explicitAnswerKey: String, optOutKey: String, hasUserChosenPrivacy: Boolean) =
        isConsentGiven(explicitAnswerKey, optOutKey, hasUserChosenPrivacy)

    fun resolveOptOutState(explicitAnswerKey: String, optOutKey: String, hasUserChosenPrivacy: Boolean) =
        isConsentGiven(explicitAnswerKey, optOutKey, hasUserChosenPrivacy)

    fun hasUserChosenOptIn(explicitAnswerKey: String, optOutKey: String, hasUserChosenPrivacy: Boolean) =
        isConsentGiven(explicitAnswerKey, optOutKey, hasUserChosenPrivacy)

    override fun handleIntent(intent: Intent?) = Unit

    override fun reset() {
        userProperties.clear()
    }

    override fun trackEvent(event: String, type: String?, tags: List<KeyValue<*>>) = Unit

    override fun trackAction(value: Map<String, Any>, action: CollectionEventType) {
        when (action) {
            CollectionEventType.SET_ATTRIBUTE -> userProperties.putAll(value)
            CollectionEventType.REMOVE_ATTRIBUTE, CollectionEventType.CLEAR_COLLECTION ->
                value.keys.forEach { userProperties.remove(it) }
            CollectionEventType.ADD_TO_COLLECTION -> value.forEach { (key, item) ->
                userProperties[key] = collectionOf(key) + itemsOf(item)
            }
            CollectionEventType.REMOVE_FROM_COLLECTION -> value.forEach { (key, item) ->
                userProperties[key] = collectionOf(key) - itemsOf(item).toSet()
            }
            CollectionEventType.REPLACE_COLLECTION -> value.forEach { (key, item) ->
                userProperties[key] = itemsOf(item).toSet()
            }
        }
    }

    private fun collectionOf(key: String): Set<Any?> = (userProperties[key] as? Collection<*>)?.toSet().orEmpty()

    private fun itemsOf(item: Any?): List<Any?> = (item as? Collection<*>)?.toList() ?: listOf(item)

    override fun flush() = Unit

    override fun stop() {
        additionalInstances.clear()
    }

    override fun getProperties(): Map<String, Any?> = userProperties.toMap()

    fun getUserProperties(): Map<String, Any> =
        userProperties.filterValues { it != null }.mapValues { it.value!! }

    fun replaceUserProperties(value: Map<String, Any>) {
        userProperties.clear()
        userProperties.putAll(value)
    }

    /** Merges value into the properties; clearCollection first drops every stored property. */
    fun updateUserProperties(value: Map<String, Any?>, clearCollection: Boolean) {
        if (clearCollection) userProperties.clear()
        userProperties.putAll(value)
    }

    fun registerAdditionalInstance(key: String) {
        additionalInstances.add(key)
    }

    fun removeAdditionalInstances() {
        additionalInstances.clear()
    }

    /** The key unchanged; channels with their own naming override mapKey. */
    override fun mapKey(mapped: String?): String = mapped.orEmpty()

    fun getMode(mapped: String?): String = mapKey(mapped)

    override fun getUserId(): String? = prefs.getString(KEY_USER_ID, null)

    /** A random id made on first use and kept in the preferences. */
    override fun getDeviceId(): String =
        prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit { putString(KEY_DEVICE_ID, it) }
        }

    private companion object {
        const val KEY_DEVICE_ID = "com.calberio.tracking.tagManager.deviceId"
        const val KEY_USER_ID = "com.calberio.tracking.tagManager.userId"
    }
}
