/*
 * Data-access contract for map styles, map layers, operator layers and map filters, each exposed
 * as an observable Flow list with insert, delete and enable calls. Two default methods carry
 * logic. ensureDefaultLayersAndStyle reads one snapshot of the styles on the IO dispatcher and
 * enables the first one when none is enabled. insertFilters routes each filter to one insert
 * variant according to which of its optional fields are set.
 */
package app.migration

import com.calberio.repository.aroundme.v2.database.DbMapFilters
import com.calberio.repository.aroundme.v2.database.DbMapLayers
import com.calberio.repository.aroundme.v2.database.DbMapStyles
import com.calberio.repository.aroundme.v2.database.DbOperatorLayers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

interface EnabledProximityDao {
    fun observeMapStyles(): Flow<List<DbMapStyles>>
    fun insertStyles(styles: Array<DbMapStyles>)
    fun setStyleEnabled(style: String, enabled: Boolean)
    fun deleteMapStyles(styles: Array<String>)

    // Enables the first stored style when none is enabled yet.
    suspend fun ensureDefaultLayersAndStyle() {
        // The switch to Dispatchers.IO is needed because setStyleEnabled is a plain blocking call,
        // not a suspend one.
        withContext(Dispatchers.IO) {
            // firstOrNull takes only the first emission and then stops collecting; a flow that
            // completes without emitting becomes an empty list.
            val styles = observeMapStyles().firstOrNull() ?: emptyList()
            // Any style that is already enabled is left as it is, even if several are enabled.
            if (styles.any(DbMapStyles::enabled)) {
                return@withContext
            }

            // With an empty table nothing is enabled; with styles a and b both disabled, only a is
            // enabled.
            styles.firstOrNull()?.let { style ->
                setStyleEnabled(style.id, enabled = true)
            }
        }
    }

    fun observeMapLayers(): Flow<List<DbMapLayers>>
    fun insertMapLayers(layers: Array<DbMapLayers>)
    fun deleteMapLayers(layers: Array<String>)
    fun setLayerEnabled(layer: String, enabled: Boolean)

    fun observeOperatorLayers(): Flow<List<DbOperatorLayers>>
    fun insertOperatorLayers(layers: Array<DbOperatorLayers>)
    fun deleteOperatorLayers(operatorIds: Array<String>)
    fun setOperatorLayerEnabled(operatorId: String, enabled: Boolean)


    fun observeMapFilters(): Flow<List<DbMapFilters>>

    fun observeFiltersByName(name: String): Flow<List<DbMapFilters?>>

    // Picks the insert matching which of type, mode and operator are set; a filter with none of them clears its category.
    fun insertFilters(filters: Array<DbMapFilters>) {
        // Filters are handled one at a time in array order, so a later entry can clear a category
        // that an earlier entry inserted into.
        for (filter in filters) {
            if (filter.type == null && filter.mode == null && filter.operator == null) {
                deleteFiltersByCategory(filter.category)
            } else if (filter.mode == null && filter.operator == null) {
                // Whenever mode or operator is set, type must be non-null, or the !! here and in
                // the branches below throws.
                insertFilterByType(filter.category, filter.type!!)
            } else if (filter.operator == null && filter.mode != null) {
                // Mode is set and operator is null, for example type "t" with mode "m".
                insertFilterWithMode(filter.category, filter.type!!, filter.mode)
            } else if (filter.mode == null && filter.operator != null) {
                // Operator is set and mode is null.
                insertFilterWithOperator(filter.category, filter.type!!, filter.operator)
            } else {
                // Only reached when both mode and operator are non-null.
                insertFilter(filter.category, filter.type!!, filter.mode!!, filter.operator!!
                )
            }
        }
    }

    fun deleteFiltersByCategory(category: String)

    fun insertFilterByType(category: String, type: String)

    fun insertFilterWithMode(category: String, type: String, mode: String?)

    fun insertFilterWithOperator(category: String, type: String, operator: String?)

    fun insertFilter(category: String, type: String, mode: String, operator: String)

    fun setFilterState(category: String, type: String?, state: Boolean)

    fun setModeFilterState(category: String, type: String?, mode: String?, state: Boolean)

    fun setPoiSubCategoryState(category: String, type: String?, poiSubCategory: String?, state: Boolean)

    fun setOperatorFilterEnabled(category: String, type: String?, operatorName: String?, enabled: Boolean)

    fun setCategoryState(category: String, state: Boolean)

    fun upsertFilter(category: String, type: String?, mode: String?, operator: String?, state: Boolean)

    fun setCategoryEnabled(category: String, enabled: Boolean)


    fun deleteFilters(filters: Array<DbMapFilters?>)

    fun insertFilters2(filters: Array<DbMapFilters?>)

}
