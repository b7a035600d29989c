/*
 * Gates an event tracker behind a feature flag and a local enabled flag, and forwards the other
 * analytics delegate calls to the consent delegate. The init block initializes the tracker only
 * when the feature flag is on and consent, if a privacy preference exists, resolves to true. reset
 * and flush set the local flag, write the opt-out preference and then close or reinitialize the
 * tracker. Event and intent forwarding check both flags on every call, because the feature flag is
 * read live from the flag service.
 */
package tracking2

import analytics.AnalyticsDelegate
import analytics.CollectionEventType
import analytics.ConsentAnalyticsDelegate
import analytics3.EventTracker
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import app.environment.AppEnvironment
import app.feature.modules.FeatureNavigation
import app.feature.modules.PrivacyPolicyFeature
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.params.KeyValue
import app.tracking2.TrackingEvent
import com.calberio.core.util.getServerEnvironment

class TrackingManager(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val defaultSDKTagDelegate: ConsentAnalyticsDelegate,
    private val renleraSDK: EventTracker,
    private val featureFlagSource: FeatureFlagService
) : AnalyticsDelegate {

    /**
     * Starts true, so with the feature flag on and no privacy preference the tracker is
     * initialized by default.
     */
    private var enabled = true

    /**
     * Not cached: each access queries the flag service again.
     */
    val isEnabledByFeatureFlag: Boolean
        get() = featureFlagSource.flags.isFlagEnabled(FeatureFlagRegistry.renleraFlag)

    init {

        if (isEnabledByFeatureFlag) {
            // Consent is only consulted when a privacy preference exists, and in that case the
            // third argument passed below is always true.
            if (hasRenleraPreference(context)) {
                enabled = resolveOptOut(
                    "com.calberio.tracking.tagManager.didRenleraExplicitlyAcceptOrDeny",
                    "com.calberio.tracking.tagManager.renleraOptedOut",
                    hasRenleraPreference(context)
                )
            }

            if (enabled) {
                renleraSDK.initialize(context)
            }
        }
    }

    /**
     * The consent delegate decides from the explicit-answer key, the opt-out key and whether the
     * user has chosen.
     */
    fun resolveOptOut(
        explicitAnswerKey: String,
        optOutKey: String,
        hasUserChosenPrivacy: Boolean
    ): Boolean {
        return defaultSDKTagDelegate.isConsentGiven(explicitAnswerKey, optOutKey, hasUserChosenPrivacy)
    }

    /**
     * Ignores the feature flag and reports whether PrivacyPolicyFeature is enabled for the given
     * context.
     */
    fun hasRenleraPreference(context: Context): Boolean {
        return FeatureNavigation.isFeatureEnabled(context, PrivacyPolicyFeature)
    }


    override fun handleIntent(intent: Intent?) {
        if (enabled && isEnabledByFeatureFlag) {
            renleraSDK.handleIntent(intent)
        }
    }

    /**
     * Writes the same opt-out key that init passes to the consent check, so the opt-out is also
     * persisted to preferences.
     */
    override fun reset() {
        enabled = false
        prefs.edit {
            putBoolean("com.calberio.tracking.tagManager.renleraOptedOut", true)
        }
        renleraSDK.close()
    }


    override fun trackEvent(event: String, type: String?, tags: List<KeyValue<*>>) {
        if (enabled && isEnabledByFeatureFlag) {
            val isProd = context.getServerEnvironment() == AppEnvironment.PROD
            // runCatching drops any exception from track and from TrackingEvent.fromKey, so an
            // unknown key is silently ignored.
            runCatching {
                renleraSDK.track(
                    TrackingEvent.fromKey(event),
                    tags,
                    isProd
                )
            }
        }
    }

    /**
     * Clears the persisted opt-out, and only reinitializes the tracker if the feature flag is on
     * at that moment.
     */
    override fun flush() {
        enabled = true
        prefs.edit {
            putBoolean("com.calberio.tracking.tagManager.renleraOptedOut", false)
        }
        if (isEnabledByFeatureFlag) {
            renleraSDK.initialize(context)
        }
    }

    /**
     * These overrides skip both flags and always delegate to the consent delegate.
     */
    override fun stop() {
        defaultSDKTagDelegate.stop()
    }

    override fun getUserId(): String? = defaultSDKTagDelegate.getUserId()

    override fun trackAction(value: Map<String, Any>, action: CollectionEventType) {
        defaultSDKTagDelegate.trackAction(value, action)
    }

    override fun getProperties(): Map<String, Any> {
        return defaultSDKTagDelegate.getProperties()
    }

    override fun mapKey(mapped: String?): String {
        return defaultSDKTagDelegate.mapKey(mapped)
    }

    override val isEnabled: Boolean
        get() = !enabled
}
