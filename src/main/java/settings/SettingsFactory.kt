package settings

import android.content.SharedPreferences
import app.featureflag.FeatureFlagService
import app.ia.DefaultGetIaPelneDexFeatureUseCase
import app.ia.GetIaTrafficInfoFeatureUseCase
import app.ia.JourneyDisruptionMapper
import app.ia3.IARepository

/**
 * Builds the AI features' use cases that the settings module (app/di13 defaultSettingsModule)
 * binds: the traffic info and itinerary switches of the AI options screen and the journeys'
 * disruption recap.
 */
class SettingsFactory {

    fun createTrafficInfoFeatureUseCase(prefs: SharedPreferences) = GetIaTrafficInfoFeatureUseCase(prefs)

    fun createBooleanFlowSupplier(prefs: SharedPreferences, featureFlagService: FeatureFlagService) =
        DefaultGetIaPelneDexFeatureUseCase(prefs, featureFlagService)

    fun createJourneyDisruptionChecker(
        prefs: SharedPreferences,
        repository: IARepository,
        featureFlagService: FeatureFlagService,
    ) = JourneyDisruptionMapper(prefs, repository, featureFlagService)
}
