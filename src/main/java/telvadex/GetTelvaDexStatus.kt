/*
 * Exposes a Boolean flow that is true only while the user is connected, a remote feature flag is
 * on and three stored preference switches are all true. It merges the five sources into one flow,
 * which recomputes whenever any source changes.
 */
package telvadex

import android.content.SharedPreferences
import app.emissions.FlagSource
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import authentication.ListenToUserConnectionUseCase
import com.calberio.core.util.keyAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class GetTelvaDexStatus(
    private val listenToUserConnection: ListenToUserConnectionUseCase,
    private val sharedPreferences: SharedPreferences,
    private val featureFlagSource: FeatureFlagService
) :
    FlagSource {

    override fun invoke(): Flow<Boolean> {
        // combine emits nothing until every source has emitted once. Its values reach the lambda
        // in argument order, and each preference read passes false as its default.
        return combine(
            listenToUserConnection(),
            featureFlagSource.flagObservable.observe(FeatureFlagRegistry.ifpenSdkFlag),
            sharedPreferences.keyAsFlow("pref_beta_features", false, Boolean::class),
            sharedPreferences.keyAsFlow(
                "pref_beta_feature_my_co2_balance", false, Boolean::class
            ),
            sharedPreferences.keyAsFlow(
                "pref_my_co2_balance_tracking_enabled",
                false,
                Boolean::class
            )
        ) { isConnected, isFeatureFlagEnabled, isBetaFeatureEnable, isMyLorviLinEnabled, isIfpenEnabled ->
            isConnected && isFeatureFlagEnabled && isBetaFeatureEnable && isMyLorviLinEnabled && isIfpenEnabled
        }
    }
}
