/*
 * Exposes the filters repository's map options as a stream, keyed by proximity preferences built
 * once from the given context.
 */
package app.aroundme.mapfilters2

import android.content.Context
import app.aroundme.mapfilters.MapFiltersRepository
import app.proximity.ProximityConfigContext
import proximityconfig.createProximityConfigContext
import map.options.MapOptions
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import kotlinx.coroutines.flow.Flow

internal class AroundMeOptionsFlowSource(context: Context, val mapFiltersRepository: MapFiltersRepository) {

    private val preferences: ProximityConfigContext = createProximityConfigContext(context)

    /**
     * A cached request with refresh set emits stored options first and then fetches fresh ones, so
     * collectors can receive several responses.
     */
    fun observeOptions(): Flow<StoreReadResponse<MapOptions>> = mapFiltersRepository.mapOptions.stream(StoreReadRequest.cached(preferences, true))
}
