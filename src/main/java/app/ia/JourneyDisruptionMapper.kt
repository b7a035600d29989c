/*
 * Requests a repository recap of a journey's disruptions. It only does so when the AI traffic-info
 * beta is active and at least one line in the journey has disruption ids. Each path with a line id
 * becomes a step carrying the line, its direction, the ids found for that line in the Disruptions
 * map, and the start and end stops. The beta check uses the same preference rule as
 * GetIaTrafficInfoFeatureUseCase, read synchronously. It also needs a feature flag, which is read
 * once at construction.
 */
package app.ia

import android.content.SharedPreferences
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.journey2.JourneyDisruptionChecker
import app.ia3.IARepository
import app.schedule.disruption.DisruptionsRecapRequest
import app.schedule.disruption.DisruptionsRecapStep
import app.schedule.disruption.DisruptionsStop
import app.journey5.Journey
import app.fare.Journey as JourneyPath
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.stop.StopPoint
import com.calberio.sdk.data.commons.NoDataException

class JourneyDisruptionMapper(
    private val prefs: SharedPreferences,
    private val repository: IARepository,
    private val featureFlagSource: FeatureFlagService,
) : JourneyDisruptionChecker {

    private val trafficInfoEnabled =
        featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.iaDisruptionsFlag)

    override suspend fun checkDisruptions(journey: Journey, disruptions: Disruptions): Result<String> {
        // Paths are mapped before the beta check, so the mapping also runs when the check then
        // fails.
        val paths = journey.paths.mapNotNull { it.toTrafficPath(disruptions) }
        if (!isBetaEnabled()) {
            // A disabled beta is reported as a NotImplementedError result.
            return Result.error(NotImplementedError())
        }

        // Example: paths with ids [] and [d1] send a request with both steps. If every list is
        // empty, the result is NoDataException.
        return if (paths.isNotEmpty() && paths.any { it.disruptionIdList.isNotEmpty() }) {
            repository.getDisruptionsRecap(DisruptionsRecapRequest(paths))
        } else {
            Result.error(NoDataException())
        }
    }

    private fun isBetaEnabled(): Boolean {
        val betaFeatures = prefs.getBoolean(PREF_BETA_FEATURES, false)
        val trafficInfoBeta = prefs.getBoolean(PREF_IA_TRAFFIC_INFO_BETA, false)
        // With the manual flag set, the dedicated preference decides; otherwise the general beta
        // switch does.
        return (if (prefs.getBoolean(PREF_IA_TRAFFIC_INFO_BETA_MANUALLY_SET, false)) trafficInfoBeta else betaFeatures) &&
            trafficInfoEnabled
    }

    private fun JourneyPath.toTrafficPath(disruptions: Disruptions): DisruptionsRecapStep? {
        val pathLine = vehicleJourney
        // Paths without a vehicle journey or line id are skipped.
        val lineIdOrNull = pathLine?.line?.id ?: return null
        // A throwing direction getter yields a null direction instead of failing the whole check.
        val direction = runCatching { pathLine.direction }.getOrNull()
        // Lines missing from the map get an empty list. They are still sent, but do not trigger a
        // request on their own.
        val disruptionIds = disruptions[lineIdOrNull] ?: emptyList()
        return DisruptionsRecapStep(lineIdOrNull, direction, disruptionIds, start.toPlace(), end.toPlace())
    }

    private fun StopPoint.toPlace() = DisruptionsStop(name, city, latitude, longitude)

    companion object Companion {
        private const val PREF_BETA_FEATURES = "pref_beta_features"
        private const val PREF_IA_TRAFFIC_INFO_BETA = "pref_beta_feature_ia_for_traffic_info"
        private const val PREF_IA_TRAFFIC_INFO_BETA_MANUALLY_SET =
            "pref_beta_feature_ia_for_traffic_info_manually_set"
    }
}

/**
 * Maps a line id to the ids of the disruptions on that line.
 */
typealias Disruptions = Map<String, List<String>>
