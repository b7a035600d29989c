/*
 * Emits whether natural-language itinerary search is on. The value is the dedicated preference,
 * which falls back to the general beta switch while unset, and is then combined with a feature
 * flag.
 */
package app.ia

import android.content.SharedPreferences
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.journey2.BooleanFlowSupplier
import com.calberio.core.util.keyAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultGetIaPelneDexFeatureUseCase(
    private val prefs: SharedPreferences,
    private val featureFlagSource: FeatureFlagService,
) : BooleanFlowSupplier {

    /**
     * Read once at construction, so later flag changes do not reach an existing instance.
     */
    private val enabled =
        featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.aiNaturalLanguageSearchFlag)

    /**
     * The fallback from pref_beta_features is read once per invoke() call and is not observed. The
     * flow tracks only the dedicated key.
     */
    override operator fun invoke(): Flow<Boolean> = prefs
        .keyAsFlow(
            "pref_beta_feature_ia_natural_language_itinerary",
            prefs.getBoolean("pref_beta_features", false),
            Boolean::class,
        )
        .map { value -> value && enabled }
}
