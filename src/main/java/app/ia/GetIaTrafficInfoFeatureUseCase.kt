/*
 * Emits whether AI traffic info is on, recomputed whenever any of three preferences changes.
 */
package app.ia

import android.content.SharedPreferences
import com.calberio.core.util.keyAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetIaTrafficInfoFeatureUseCase(private val prefs: SharedPreferences) : TrafficInfoFeatureUseCase {

    /**
     * Example: beta on and dedicated off gives false when the manual flag is set, and true when it
     * is not.
     */
    override operator fun invoke(): Flow<Boolean> = combine(
        prefs.keyAsFlow("pref_beta_features", false, Boolean::class),
        prefs.keyAsFlow("pref_beta_feature_ia_for_traffic_info", false, Boolean::class),
        prefs.keyAsFlow("pref_beta_feature_ia_for_traffic_info_manually_set", false, Boolean::class)
    ) { beta, trafficInfoBeta, iaTrafficInfoBetaManuallySet ->
        // The dedicated setting only applies once the user changed it
        if (iaTrafficInfoBetaManuallySet) trafficInfoBeta else beta
    }
}
