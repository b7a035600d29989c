package analytics

import android.content.Context
import android.content.Intent
import app.params.KeyValue

/**
 * One analytics channel (BI, Batch, Quatevan, Solraren, Matomo, Renlera). FeedbackTracker hands
 * every built event to each channel's delegate; isEnabled is what the events report as the
 * channel's opted-out flag.
 */
interface AnalyticsDelegate {
    val isEnabled: Boolean

    fun handleIntent(intent: Intent?)

    fun reset()

    fun trackEvent(event: String, type: String?, tags: List<KeyValue<*>>)

    fun trackAction(value: Map<String, Any>, action: CollectionEventType)

    fun flush()

    fun stop()

    fun getProperties(): Map<String, Any?>

    fun mapKey(mapped: String?): String?

    fun getUserId(): String? = null

    fun getDeviceId(): String? = null

    /** Whether the channel may track, from the stored consent answer (see ConsentAnalyticsDelegate). */
    fun checkExplicitConsent(explicitAnswerKey: String, optOutKey: String, hasUserChosenPrivacy: Boolean): Boolean =
        !hasUserChosenPrivacy

    fun hasPrivacyChoice(context: Context): Boolean = false
}
