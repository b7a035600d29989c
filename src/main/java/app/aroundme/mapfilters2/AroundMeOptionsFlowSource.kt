package app.aroundme.mapfilters2

import android.content.Context
import app.aroundme.mapfilters.MapFiltersRepository
import app.proximity.ProximityConfigContext
import app.proximityconfig.createProximityConfigContext
import map.options.MapOptions
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import kotlinx.coroutines.flow.Flow

/**
 * Reads map options for the around-me screen, using a proximity config context built once per
 * instance.
 */
internal class AroundMeOptionsFlowSource(context: Context, val repository: MapFiltersRepository) {

    private val preferences: ProximityConfigContext = createProximityConfigContext(context)

    fun observeOptions(): Flow<StoreReadResponse<MapOptions?>> = repository.mapOptions.stream(StoreReadRequest.cached(preferences, true))
}
