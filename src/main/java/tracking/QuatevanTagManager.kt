/*
 * Analytics delegate that passes most calls to a consent delegate but sends events to the Quatevan
 * handler itself, gated by an in-memory tracking switch and a feature flag. At construction the
 * switch takes the consent delegate's answer only when the privacy-policy feature is enabled;
 * otherwise it stays on. reset and flush turn the switch off or on and store the matching opt-out
 * flag in shared preferences. trackEvent converts the event string to an EventKind by name.
 */
package tracking

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import analytics.AnalyticsDelegate
import analytics.CollectionEventType
import analytics.ConsentAnalyticsDelegate
import app.feature.modules.FeatureNavigation
import app.feature.modules.PrivacyPolicyFeature
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.params.KeyValue
import app.redirect.callback.ActivityEventHandler
import app.tracking2.EventKind

/**
 * A class used to track events in Quatevan.
 */
@Suppress("DEPRECATION")
internal class QuatevanTagManager(
  context: Context,
  private val prefs: SharedPreferences,
  private val defaultSDKTagDelegate: ConsentAnalyticsDelegate,
  private val quatevanSDK: ActivityEventHandler,
  private val featureFlagSource: FeatureFlagService,
) : AnalyticsDelegate {

  /**
   * Starts true; init may set it from consent, reset sets it false and flush sets it true.
   */
  private var trackingEnabled = true

  /**
   * Preference key names handed to the consent delegate; reset and flush also write optOutKey.
   */
  private val explicitAnswerKey = "com.calberio.tracking.tagManager.didQuatevanExplicitlyAcceptOrDeny"
  private val optOutKey = "com.calberio.tracking.tagManager.quatevanOptedOut"

  init {
    if (isPrivacyChoiceMade(context)) {
      // The privacy argument is the same check again, so in this branch it is true.
      trackingEnabled = isConsentGiven(
        explicitAnswerKey,
        optOutKey,
        isPrivacyChoiceMade(context)
      )
    }
  }

  fun isConsentGiven(
    explicitAnswerKey: String,
    optOutKey: String,
    hasUserChosenPrivacy: Boolean,
  ): Boolean {
    return defaultSDKTagDelegate.isConsentGiven(
      explicitAnswerKey,
      optOutKey,
      hasUserChosenPrivacy
    )
  }

  override fun handleIntent(intent: Intent?) {
    defaultSDKTagDelegate.handleIntent(intent)
  }

  override fun trackAction(value: Map<String, Any>, action: CollectionEventType) {
    defaultSDKTagDelegate.trackAction(value, action)
  }

  override fun stop() {
    defaultSDKTagDelegate.stop()
  }

  override fun getProperties(): MutableMap<String, Any> {
    return defaultSDKTagDelegate.getProperties()
  }

  override fun reset() {
    trackingEnabled = false
    prefs.edit {
      putBoolean(
        optOutKey,
        true
      )
    }
  }

  override fun trackEvent(event: String, type: String?, tags: List<KeyValue<*>>) {
    if (!trackingEnabled) {
      return
    }

    // Checked on each event, so the flag is read at send time rather than at construction.
    if (!isFeatureEnabled()) {
      return
    }

    // Failures, including event names Quatevan does not know, are ignored
    runCatching { quatevanSDK.handleEvent(EventKind.valueOf(event)) }
  }

  override fun flush() {
    trackingEnabled = true
    prefs.edit {
      putBoolean(
        optOutKey,
        false
      )
    }
  }

  override fun mapKey(mapped: String?): String {
    return defaultSDKTagDelegate.mapKey(mapped)
  }

  override fun getUserId(): String? {
    return defaultSDKTagDelegate.getUserId()
  }

  override val isEnabled: Boolean
    get() = trackingEnabled.not()

  fun isPrivacyChoiceMade(context: Context): Boolean {
    return FeatureNavigation.isFeatureEnabled(
      context,
      PrivacyPolicyFeature
    )
  }

  fun isFeatureEnabled(): Boolean {
    return featureFlagSource.getFlagReader().isEnabled(FeatureFlagRegistry.nlCardFlag)
  }
}
