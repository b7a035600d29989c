/*
 * Declares the map filters data contract: two keyed Store instances for reading map options and
 * sub-level filters, plus suspend setters that turn a named style, operator, filter, category or
 * layer on or off.
 */
package app.aroundme.mapfilters

import com.calberio.repository.aroundme.v2.database.DbMapFilters
import map.options.MapOptions
import org.mobilenativefoundation.store.store5.Store
import app.proximity.ProximityConfigContext

interface MapFiltersRepository {
    val subLevelFilters: Store<String, List<DbMapFilters>>
    suspend fun setStyleEnabled(styleName: String?, state: Boolean)
    suspend fun setOperatorEnabled(operatorId: String?, state: Boolean)
    val mapOptions: Store<ProximityConfigContext, MapOptions>
    suspend fun setFilterEnabled(filter: DbMapFilters, state: Boolean)
    suspend fun setCategoryEnabled(categoryName: String?, state: Boolean)
    suspend fun setLayerEnabled(layerName: String?, state: Boolean)
}
