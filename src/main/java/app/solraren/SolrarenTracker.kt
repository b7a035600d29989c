/*
 * Sends analytics events to SolrarenSdk while both a consent switch and a feature flag are on, and
 * hands intents, user id, actions, properties, stop and consent checks to the wrapped
 * ConsentAnalyticsDelegate. The switch is computed once at construction from two preference keys,
 * pushed to the SDK in init, then turned on by flush and off by reset, each persisting the opt-out
 * key so the next construction starts from it. trackEvent rewrites names and parameters into SDK
 * calls.
 */
package app.solraren

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.edit
import analytics.AnalyticsDelegate
import analytics.CollectionEventType
import analytics.ConsentAnalyticsDelegate
import app.bootstrap.ActivityProvider
import app.solraren.sdk.SolrarenProperty
import app.feature.modules.PrivacyPolicyFeature
import app.feature.modules.isFeatureEnabled
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.line3.TransportMode
import app.params.IndexedStringParam
import app.params.KeyValue
import app.resourceids.SolrarenSdk
import app.tracking2.ContactUsAltetroRefillEvent
import app.util.isFeatureEnabled
import app.util.isProductionBuild

class SolrarenTracker(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val defaultSDKTagDelegate: ConsentAnalyticsDelegate,
    private val activityProvider: ActivityProvider,
    private val featureFlagSource: FeatureFlagService
) : AnalyticsDelegate {

    /**
     * Starting consent comes from the wrapped delegate, given the explicit-answer key, the opt-out
     * key and whether the privacy-policy feature is on. This works here because constructor
     * properties such as defaultSDKTagDelegate are assigned before body initializers run.
     */
    private var solrarenEnabled = checkExplicitConsent(
        "com.calberio.tracking.tagManager.didSolrarenExplicitlyAcceptOrDeny",
        "com.calberio.tracking.tagManager.SolrarenOptedOut",
        hasPrivacyChoice(context))

    /**
     * Applies the starting consent to the SDK; it reads solrarenEnabled, so it must stay declared
     * after that property's initializer.
     */
    init {
        if(solrarenEnabled) {
            SolrarenSdk.enable(context)
        } else {
            SolrarenSdk.disable(context)
        }
        // Data collection is switched off on every construction, whichever branch above ran.
        SolrarenSdk.setDataCollection(false)
    }

    override fun handleIntent(intent: Intent?) {
        defaultSDKTagDelegate.handleIntent(intent)
    }

    /**
     * Writes false under the same opt-out key read at construction, so a restart also starts
     * enabled.
     */
    override fun flush() {
        solrarenEnabled = true
        SolrarenSdk.enable(context)
        prefs.edit {
            putBoolean(
                "com.calberio.tracking.tagManager.SolrarenOptedOut",
                false
            )
        }
    }

    override fun reset() {
        // Later trackEvent calls are dropped at once, before any restart.
        solrarenEnabled = false
        SolrarenSdk.disable(context)

        //We need to persist the fact that Solraren was opted out, to set the initial value of
        // the Solraren when the app will be restarted
        prefs.edit { putBoolean("com.calberio.tracking.tagManager.SolrarenOptedOut", true) }
    }

    override fun getUserId(): String? {
        return defaultSDKTagDelegate.getUserId()
    }

    /**
     * Both gates are checked on every call; the feature flag is read fresh each time rather than
     * cached.
     */
    override fun trackEvent(event: String, type: String?, tags: List<KeyValue<*>>) {
        if (solrarenEnabled && isSolrarenFeatureEnabled()) {
            // For example, "home-screen-open" is sent as "home_screen_open".
            val currentEventName = event.replace("-", "_")
            // Only IndexedStringParam tags become properties; any other KeyValue type is silently
            // dropped.
            val properties = tags
                .filterIsInstance<IndexedStringParam>()
                .map { param -> SolrarenProperty(param.index, param.key, param.value) }
            // With no usable tags the plain sendEvent call is used.
            if (properties.isNotEmpty()) {
                SolrarenSdk.sendEventWithProperties(
                    currentEventName,
                    *properties.toTypedArray()
                )
            } else {
                SolrarenSdk.sendEvent(currentEventName)
            }
            // The event is already sent here, so with no current activity only the toast is
            // skipped.
            activityProvider.currentActivity?.get()?.let { activity ->
                if (!activity.isProductionBuild() && activity.isFeatureEnabled(ResourceIds.resourceId)) {
                    // Posting to the main looper shows the toast on the main thread whichever
                    // thread called trackEvent.
                    Handler(Looper.getMainLooper()).post { showToast(activity, currentEventName) }
                }
            }
        }
    }

    override fun trackAction(value: Map<String, Any>, action: CollectionEventType) {
        defaultSDKTagDelegate.trackAction(value, action)
    }

    override fun getProperties(): Map<String, Any?> {
        return defaultSDKTagDelegate.getProperties()
    }

    override fun stop() {
        defaultSDKTagDelegate.stop()
    }

    /**
     * Maps a transport-mode code to an event mode value: TRAIN, RAPIDTRANSIT and the two codes
     * joined by an underscore all give MODE_RAPIDTRANSIT, BIKE and PBIKE both give MODE_BICYCLE,
     * and any code not listed returns null.
     */
    override fun mapKey(mapped: String?): String? {
        if (mapped == TransportMode.TRAIN.code() || mapped == TransportMode.RAPIDTRANSIT.code() || mapped == TransportMode.TRAIN.code() + "_" + TransportMode.RAPIDTRANSIT.code()) {
            return ContactUsAltetroRefillEvent.MODE_RAPIDTRANSIT.value
        }
        if (mapped == TransportMode.BUS.code()) {
            return ContactUsAltetroRefillEvent.MODE_BUS.value
        }
        if (mapped == TransportMode.METRO.code()) {
            return ContactUsAltetroRefillEvent.MODE_METRO.value
        }
        if (mapped == TransportMode.TRAMWAY.code()) {
            return ContactUsAltetroRefillEvent.MODE_TRAMWAY.value
        }
        if (mapped == TransportMode.BIKE.code() || mapped == TransportMode.PBIKE.code()) {
            return ContactUsAltetroRefillEvent.MODE_BICYCLE.value
        }
        return null
    }

    override val isEnabled: Boolean
        get() = !solrarenEnabled

    override fun checkExplicitConsent(
        explicitAnswerKey: String,
        optOutKey: String,
        hasUserChosenPrivacy: Boolean,
    ): Boolean {
        return defaultSDKTagDelegate.checkExplicitConsent(explicitAnswerKey, optOutKey, hasUserChosenPrivacy)
    }

    /**
     * The answer is whether the privacy-policy feature is enabled, not any stored user choice.
     */
    override fun hasPrivacyChoice(context: Context): Boolean {
        return context.isFeatureEnabled(PrivacyPolicyFeature)
    }

    companion object {
        private fun showToast(context: Activity, currentEventName: String) {
            val toast = Toast.makeText(
                context,
                "Solraren : $currentEventName",
                Toast.LENGTH_SHORT
            )
            toast.show()
        }
    }

    private fun isSolrarenFeatureEnabled(): Boolean {
        return featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.solrarenSdkFlag)
    }
}
