/*
 * Serves map options and sub-level map filters as Store instances backed by a local datasource,
 * and passes each enable/disable toggle straight to that datasource. Map options are fetched
 * remotely, fall back to locally loaded options on error, are written locally, and are always read
 * back from the local flow, so the key affects only the fetch. Sub-level filters never touch the
 * network; their store just reads local data by key.
 */
package app.aroundme.mapfilters

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.toOptional
import com.calberio.repository.aroundme.v2.database.DbMapFilters
import aroundmeoptions.AroundMeV2Options
import core.option.Option
import core.option.none
import map.options.MapOptions
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import app.proximity.ProximityConfigContext

class DefaultMapFiltersRepository(
    private val local: LocalAroundMeV2Datasource,
    private val remote: RemoteAroundMeDataSource
) : MapFiltersRepository {
    /**
     * Assigned in init, which runs before the mapOptions initializer below because it appears
     * earlier; moving mapOptions above init would hand StoreBuilder unassigned fields.
     */
    private val mapOptionsFetcher: Fetcher<ProximityConfigContext, Option<AroundMeV2Options>>
    private val mapOptionsSourceOfTruth: SourceOfTruth<ProximityConfigContext, Option<AroundMeV2Options>, MapOptions>

    init {
        // Falls back to the locally stored configuration when the remote fetch fails.
        mapOptionsFetcher = Fetcher.of { proximityConfigContext: ProximityConfigContext ->
            val aroundMeConfigurationResult =
                remote.fetchAroundMeConfiguration(proximityConfigContext.proximityContext)
            (
                if (aroundMeConfigurationResult is Result.Error) local.loadOptions() else aroundMeConfigurationResult as Result.Success<AroundMeV2Options>
            ).toOptional()
        }

        // The key is ignored on both sides, so every ProximityConfigContext reads and writes the
        // same local map options.
        mapOptionsSourceOfTruth =
            SourceOfTruth.of(
                reader = { _: ProximityConfigContext -> local.getCurrentMapOptionsFlow() },
                writer = { _: ProximityConfigContext, aroundMeConfig: Option<AroundMeV2Options> ->
                    if (aroundMeConfig is Option.Some) {
                        local.insert(aroundMeConfig.data)
                    }
                }
            )
    }

    override val mapOptions: Store<ProximityConfigContext, MapOptions> =
        StoreBuilder.from(
            mapOptionsFetcher,
            mapOptionsSourceOfTruth
        ).build()

    /**
     * The fetcher always returns none and the writer discards its input, so this store only
     * exposes local.getMapFilters for each key.
     */
    override val subLevelFilters: Store<String, List<DbMapFilters>> =
        StoreBuilder.from(
            Fetcher.of { _: String -> none<List<DbMapFilters>>() },
            SourceOfTruth.of(
                reader = { key: String -> local.getMapFilters(key) },
                writer = { _: String, _: Option<List<DbMapFilters>> -> }
            )).build()

    override suspend fun setStyleEnabled(styleName: String?, state: Boolean) {
        // A null name is passed on as an empty string rather than rejected; the other String
        // setters below do the same.
        local.setMapStyleState(styleName.orEmpty(), state)
    }

    override suspend fun setOperatorEnabled(operatorId: String?, state: Boolean) {
        local.setOperatorLayerState(operatorId.orEmpty(), state)
    }

    override suspend fun setFilterEnabled(filter: DbMapFilters, state: Boolean) {
        local.setMapFilterState(filter, state)
    }

    override suspend fun setCategoryEnabled(categoryName: String?, state: Boolean) {
        // Uses the String overload of setMapFilterState, unlike setFilterEnabled, which passes a
        // DbMapFilters.
        local.setMapFilterState(categoryName.orEmpty(), state)
    }

    override suspend fun setLayerEnabled(layerName: String?, state: Boolean) {
        local.setMapLayerState(layerName.orEmpty(), state)
    }
}
