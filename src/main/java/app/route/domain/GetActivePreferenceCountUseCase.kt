/*
 * Emits how many route preferences differ from their defaults. The count is recomputed whenever
 * the trip planner, the journey options, the sort order preference or the excluded operator list
 * emits. Because of combine, nothing is emitted until every source has produced at least one
 * value. The total adds mode changes, a non-default sort order and the distinct modes of excluded
 * operators.
 */
package app.route.domain

import android.content.SharedPreferences
import com.calberio.core.util.observeStringList
import com.calberio.core.util.keyAsFlow as observeTypedKey
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import velvaNix.VelvaNix

class GetActivePreferenceCountUseCase(
    private val velvaNix: VelvaNix,
    private val fetchJourneyOptionsUseCase: FetchJourneyOptionsUseCase,
    private val preferences: SharedPreferences,
    private val appNetwork: AppNetworkManager,
) {

    operator fun invoke(): Flow<Int> =
        combine(
            velvaNix.getTripPlanner(),
            fetchJourneyOptionsUseCase(emptyList()),
            preferences.observeTypedKey(
                "pref_sort_order",
                "FASTEST",
                String::class
            ),
            preferences.observeStringList(
                "pref_excluded_operators",
                emptyList()
            ),
        ) { tripPlanner, response, sortOrder, excludedOperators ->
            val availableModes = response.dataOrNull()?.values?.flatten()?.map { it.mode }?.toSet().orEmpty()
            // Excluded operator ids are resolved to their brands' modes. Unknown ids are dropped,
            // and modes the trip planner already excludes are skipped so they are not counted
            // twice.
            val operatorModes = excludedOperators
                .mapNotNull { appNetwork.network.brands[it] }
                .flatMap { it.modes.orEmpty() }
                .filter { tripPlanner?.excludedModes?.contains(it) != true }

            // Distinct, so two excluded operators sharing a mode add only one.
            val mobilityCount = operatorModes.distinct().size
            // Available modes come only from loaded option data and are empty while none is
            // present. A null trip planner contributes zero.
            val modeCount = tripPlanner?.countNonDefaults(availableModes) ?: 0
            // Any stored sort order other than "FASTEST" counts as one change.
            val sortOrderCount = if (sortOrder != "FASTEST") 1 else 0

            // For example, two mode changes, a non-default sort order and one distinct operator
            // mode give 4.
            modeCount + sortOrderCount + mobilityCount

        }
}
