/*
 * Connects an external tracking SDK to the app's EventTracker interface. initialize picks a
 * channel id from the server environment, starts the SDK and records whether the server is
 * non-production. handleIntent uses that flag, so it only forwards deep links after initialize has
 * set it. track sends action and screen events straight to the SDK and turns survey events into a
 * survey launch.
 */
package app.analytics2

import android.content.Context
import android.content.Intent
import app.renlera.sdk.Renlera
import app.tracking2.TrackingEvent
import app.params.KeyValue
import analytics3.EventTracker
import com.calberio.core.util.getServerEnvironment
import com.calberio.core.util.resolveEnvironment
import com.calberio.repository.core.Secrets
import app.environment.AppEnvironment

class RenleraTracker : EventTracker {

    private var isNotProd: Boolean = false

    override fun initialize(context: Context) {
        val packageName = Secrets::class.java.`package`!!.name
        val idRecetteRenlera = Secrets().getRenleraChannelIdDev(packageName)
        val idProdRenlera = Secrets().getRenleraChannelId(packageName)
        // A null result returns early, so the SDK is never started and isNotProd stays false,
        // which drops every deep link; the "recette" and "preprod vn" aliases map to the dev
        // channel.
        val secretKey = resolveEnvironment(
            context = context,
            preprodVn = idRecetteRenlera,
            climaReco = idRecetteRenlera,
            preprodGlobal = idRecetteRenlera,
            prod = idProdRenlera,
            aliases = mapOf(
                "recette" to idRecetteRenlera,
                "preprod vn" to idRecetteRenlera
            )
        ) ?: return
        // Check if we are in prod
        val environment = getServerEnvironment(context)
        isNotProd = environment != AppEnvironment.PROD

        Renlera.initSdk(context = context, channelId = secretKey)
    }

    override fun handleIntent(intent: Intent?) {
        // Deep links are only handled outside production
        if (intent != null && isNotProd) {
            Renlera.handleDeepLink(intent)
        }
    }

    override fun track(event: TrackingEvent, tags: List<KeyValue<*>>, isProd: Boolean) {
        when (event) {
            is TrackingEvent.ActionEvent -> Renlera.trackEvent(event.name)
            is TrackingEvent.ScreenEvent -> Renlera.trackScreen(event.name)
            is TrackingEvent.SurveyEvent -> {
                // This reads as if (isProd) surveyId else (devSurveyId ?: surveyId), so outside
                // production a missing dev id falls back to the production id; isProd here comes
                // from the caller, not the isNotProd field.
                val surveyId = if (isProd) event.surveyId else event.devSurveyId ?: event.surveyId
                val distributionId = if (isProd) event.distributionId else event.devDistributionId ?: event.distributionId
                // Empty tags give null rather than an empty map, and a repeated key keeps its last
                // value.
                val customVariables = if (tags.isEmpty()) null else tags.associate { it.key to it.value }
                Renlera.startSurvey(
                    surveyId = surveyId,
                    customVariables = customVariables?.let { HashMap(it) },
                    distributionId = distributionId
                )
            }
        }
    }

    override fun close() {
        Renlera.closeSdk()
    }

}
