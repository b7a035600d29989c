/*
 * Keeps the around-me map filters, info layers, map styles and operator zone layers stored in a
 * local database in step with an options description, and turns the stored rows back into a stream
 * of MapOptions. loadOptions parses the bundled JSON into AroundMeV2Options. insert compares those
 * options with the current rows and applies the resulting inserts, deletes and reorders in one
 * transaction. getCurrentMapOptionsFlow combines four DAO observations into one MapOptions value,
 * and the setter methods change enabled flags on the IO dispatcher.
 */
package app.aroundme.mapfilters

import android.content.Context
import android.content.res.AssetManager
import app.util.getBooleanPref
import app.layout2.Categories
import aroundmeoptions.AroundMeV2Options
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.aroundme.v2.database.AroundMeDatabase
import com.calberio.repository.aroundme.v2.database.DbMapFilters
import com.calberio.repository.aroundme.v2.database.DbMapLayers
import com.calberio.repository.aroundme.v2.database.DbMapStyles
import com.calberio.repository.aroundme.v2.database.DbOperatorLayers
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import map.options.LayerCategory
import map.options.AroundMeCategory
import map.options.AroundMeItem
import map.options.MapLayerOptions
import map.options.MapOperatorOptions
import map.options.MapOptions
import map.options.MapStyleCategory
import map.options.MapStyleOptions
import map.options.MapStyle
import app.line3.TransportMode

class LocalAroundMeV2Datasource(
    context: Context,
    private val database: AroundMeDatabase,
    private val appNetworkManager: AppNetworkManager,
    private val assetManager: AssetManager,
) {
    /**
     * A lambda, so the preference is read again on every emission of the combined flow rather than
     * once at construction.
     */
    private val betaFeaturesEnabled = { context.getBooleanPref("pref_beta_features", false) }
    private val dao = database.aroundMeDao()


    fun getCurrentMapOptionsFlow(): Flow<MapOptions> {
        // combine waits until each of the four DAO flows has emitted once, then reruns the block
        // whenever any of them emits, using the latest value of the others.
        return combine(
            dao.observeMapFilters(),
            dao.observeMapStyles(),
            dao.observeMapLayers(),
            dao.observeOperatorLayers(),

            ) { disabledFilters, disabledMapStyles, disabledLayers, disabledOperatorLayers ->
            val brands = appNetworkManager.network.brands
            // Rows are grouped by category and then by layer type; a category whose AroundMeItem
            // cannot be built is dropped by mapNotNull.
            val mapFilters = disabledFilters.groupBy { it.category }.mapNotNull { (category, rawSubItems) ->

                val subItems = rawSubItems.groupBy { it.type }.mapNotNull { (layer, items) ->
                    val enabled = items.any { it.isActive }
                    // Mode names that TransportMode.fromName cannot resolve are skipped; if
                    // several rows share a mode, toMap keeps the isEnabled of the last one.
                    val modes = items.mapNotNull {
                        TransportMode.fromName(it.mode)?.to(it.isEnabled)
                    }.toMap()

                    // Operator ids not found in the network's brands are skipped.
                    val operators = items.mapNotNull {
                        brands[it.operator]?.to(it.isEnabled)
                    }.toMap()

                    // Rows whose poiSubCategory is not found by findSubCategory are left out of
                    // the map.
                    val poiSubCategories = items.mapNotNull { item ->
                        Categories.Category.valueOf(category).findSubCategory(item.poiSubCategory)?.to(item.isEnabled)
                    }.toMap()

                    // Differs from enabled above: that one comes from isActive, this one from
                    // isEnabled.
                    val hasAtLeastOneEnabledItem = items.any { it.isEnabled }
                    // A null type, as on the placeholder row insert writes for a category with no
                    // items, yields no line item.
                    layer?.let {
                        Categories.LineItem.create(it, modes, operators, poiSubCategories, enabled, hasAtLeastOneEnabledItem)
                    }
                }

                val currentCategory = Categories.Category.valueOf(category)
                val isEnabled = if (betaFeaturesEnabled().not() && currentCategory.isBeta) false else true
                // A beta category counts as disabled while beta features are off
                val state = when {
                    // Example: a non-beta category with rows enabled true, false, true fails all
                    // but passes any, so it becomes PartiallyDisabled; groupBy never yields an
                    // empty group, so the all branch is not reached vacuously.
                    rawSubItems.all { it.isEnabled && isEnabled } -> AroundMeItem.State.Enabled
                    rawSubItems.any { it.isEnabled && isEnabled } -> AroundMeItem.State.PartiallyDisabled
                    else -> AroundMeItem.State.Disabled
                }

                // A failed construction drops only this category instead of failing the whole
                // emission.
                runCatching {
                    AroundMeItem(Categories(currentCategory, subItems), state)
                }.getOrNull()
            }
            // The type is null when mode is not an AroundMeCategory name, and the option is still
            // kept with that null type unless its constructor throws.
            val layerOptions = disabledLayers.groupBy { it.category }.map { (category, layers) ->
                val options = layers.mapNotNull { layer ->
                    val type = runCatching { AroundMeCategory.valueOf(layer.mode) }.getOrNull()
                    runCatching { MapLayerOptions(type, layer.mode, layer.enabled) }.getOrNull()
                }
                LayerCategory(category, options)
            }

            // Style rows whose id is not a MapStyle name are dropped, but their category is still
            // emitted, possibly with an empty list.
            val styleOptions = disabledMapStyles.groupBy { it.category }.map { (category, layers) ->
                val options = layers.mapNotNull { layer ->
                    runCatching { MapStyleOptions(MapStyle.valueOf(layer.id), layer.enabled) }.getOrNull()
                }
                MapStyleCategory(category, options)
            }

            MapOptions(layerOptions, mapFilters, styleOptions, disabledOperatorLayers.map { MapOperatorOptions(it.operatorId, it.enabled) })
        }
    }
    fun getMapFilters(name: String): Flow<List<DbMapFilters>> {
        // Null entries from the DAO are removed, and the upstream query runs on IO through flowOn.
        return dao.observeFiltersByName(name).map { it.filterNotNull() }.flowOn(Dispatchers.IO)
    }
    /**
     * Snapshots each table once, builds the filter rows the options describe, and computes what to
     * add, remove or reorder for filters, info layers, styles and operator layers.
     */
    suspend fun insert(options: AroundMeV2Options) {
        withContext(Dispatchers.IO) {
            // The forced enabled = true on these copies does not reach the database; only their
            // keys and categories feed the comparisons below.
            val layers = dao.observeMapLayers().firstOrNull()?.map { it.copy(enabled = true) } ?: emptyList()
            val minesLayers = dao.observeMapStyles().firstOrNull()?.map { it.copy(enabled = true) } ?: emptyList()
            val storedFilters = dao.observeMapFilters().firstOrNull() ?: emptyList()
            // The id is zeroed so stored rows can be compared with the freshly built rows, which
            // all carry id 0.
            val filters = storedFilters.map { it.copy(id = 0) }
            val operatorLayers = dao.observeOperatorLayers().firstOrNull()?.map { it.copy(enabled = true) } ?: emptyList()

            // Build the filters described by the options, keeping the enabled state of matching stored filters
            val list = options.categories.mapIndexed { index, category ->
                category.items.map { item ->
                    if (!item.subFilters.isNullOrEmpty()) {
                        // One row per sub-filter with mode and operator null; the enabled state is
                        // taken from a stored row with the same keys, else defaults to true.
                        item.subFilters.map { subFilter ->
                            val existing = filters.firstOrNull {
                                it.category == category.name && it.mode == null && it.operator == null &&
                                    it.isActive == item.active && it.type == item.layer && it.poiSubCategory == subFilter
                            }
                            val isEnabled = existing?.isEnabled ?: true
                            DbMapFilters(0, category.name!!, item.layer, null, null, subFilter, item.active, isEnabled, index)
                        }
                    } else {
                        // Example: modes [BUS, TRAM] with operators [a] give (BUS, a) and (TRAM,
                        // a); modes alone give (BUS, null) and (TRAM, null).
                        var combinations: List<Pair<String?, String?>> = when {
                            item.transportModes.isNotEmpty() && item.operators.isNotEmpty() ->
                                item.transportModes.flatMap { mode -> item.operators.map { operator -> mode to operator } }
                            item.transportModes.isNotEmpty() -> item.transportModes.map { it to null }
                            item.operators.isNotEmpty() -> item.operators.map { null to it }
                            else -> emptyList()
                        }
                        // An item with neither modes nor operators still yields one row with both
                        // null.
                        if (combinations.isEmpty()) {
                            combinations = listOf(null to null)
                        }
                        combinations.map { (transportMode, operatorId) ->
                            val existing = filters.firstOrNull {
                                it.category == category.name && it.mode == transportMode && it.operator == operatorId &&
                                    it.isActive == item.active && it.type == item.layer && it.poiSubCategory == null
                            }
                            val isEnabled = existing?.isEnabled ?: true
                            DbMapFilters(0, category.name!!, item.layer, transportMode, operatorId, null, item.active, isEnabled, index)
                        }
                    }
                }.flatten().ifEmpty {
                    // A category with no items gets one placeholder row with no layer, inactive
                    // but enabled, so the category still shows up when the rows are read back.
                    listOf(DbMapFilters(0, category.name!!, null, null, null, null, false, true, index))
                }
            }.flatten()

            // subtract returns a set, so duplicate built rows collapse into one insert.
            val filtersToInsert = list.subtract(filters)
            // Rows are deleted by their stored id.
            val filtersToDelete = filters.subtract(list).let { gone -> storedFilters.filter { it.copy(id = 0) in gone } }
            // Stored rows whose matching built row has another order are written back with that
            // order through insertFilters2.
            val filtersToUpdate = filters.mapNotNull { filter ->
                val match = list.firstOrNull { it == filter }
                if (match != null && match.order != filter.order) {
                    filter.copy(order = match.order)
                } else {
                    null
                }
            }

            // Since only INFO layers pass the filter, every pair is (mode, "INFO"); example:
            // options modes [x, y] against stored (x, INFO), (z, INFO) give insert y and delete z.
            val infoLayers = options.layers.filter { it.type == "INFO" }.map { layer ->
                layer.modes.map { mode -> mode to layer.type!! }
            }.flatten()
            val storedLayers = layers.map { it.mode to it.category }
            val layersToInsert = infoLayers.subtract(storedLayers)
            val layersToDelete = storedLayers.subtract(infoLayers)

            // STYLE layers are compared the same way, as (id, category) pairs against the stored
            // styles.
            val styleLayers = options.layers.filter { it.type == "STYLE" }.map { layer ->
                layer.modes.map { mode -> mode to layer.type!! }
            }.flatten()
            val storedStyles = minesLayers.map { it.id to it.category }
            val stylesToInsert = styleLayers.subtract(storedStyles)
            val stylesToDelete = storedStyles.subtract(styleLayers)

            // ZONE operator ids are flattened across all zone layers and compared by id alone.
            val zoneOperatorIds = options.layers.filter { it.type == "ZONE" }.map { it.operatorIds }.flatten()
            val storedOperatorIds = operatorLayers.map { it.operatorId }
            val operatorsToInsert = zoneOperatorIds.subtract(storedOperatorIds)
            val operatorsToDelete = storedOperatorIds.subtract(zoneOperatorIds)

            // All changes are applied together in one transaction; newly inserted layers, styles
            // and operator layers start disabled.
            database.runInTransaction {
                dao.insertFilters2(filtersToUpdate.toTypedArray())
                dao.deleteFilters(filtersToDelete.toTypedArray())
                dao.insertFilters2(filtersToInsert.toTypedArray())
                // Layers and styles are deleted by their key only, the first element of each pair.
                dao.deleteMapLayers(layersToDelete.map { it.first }.toTypedArray())
                dao.insertMapLayers(layersToInsert.map { DbMapLayers(it.first, false, it.second) }.toTypedArray())
                dao.deleteMapStyles(stylesToDelete.map { it.first }.toTypedArray())
                dao.insertStyles(stylesToInsert.map { DbMapStyles(it.first, false, it.second) }.toTypedArray())
                dao.deleteOperatorLayers(operatorsToDelete.toTypedArray())
                dao.insertOperatorLayers(operatorsToInsert.map { DbOperatorLayers(it, false) }.toTypedArray())
            }

            // Runs after the transaction has finished, outside it.
            dao.ensureDefaultLayersAndStyle()
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available(), decodes it as UTF-8 and parses it
     * with Gson; an empty read, a parse error, which is logged, or a null result all give
     * Result.error.
     */
    fun loadOptions(): Result<AroundMeV2Options> {
        val gson = Gson()
        Logger.info("Loading local around_me_options.json.")
        return assetManager.open("json/around_me_options.json").use {
            val buffer = ByteArray(it.available())
            when {
                it.read(buffer) > 0 -> {
                    val optionString = String(buffer, Charset.forName("UTF-8"))
                    runCatching {
                        gson.fromJson(optionString, AroundMeV2Options::class.java)
                    }
                        .onFailure { error -> Logger.exception(error) }
                        .getOrNull()
                        ?.let { options -> Result.success(options) }
                        ?: Result.error(Exception("No data"))
                }
                else -> Result.error(Exception("No data"))
            }
        }
    }

    /**
     * The first branch whose null pattern matches decides the DAO call; example: type and
     * poiSubCategory set, mode and operator null fail every branch before the last one and reach
     * setPoiSubCategoryState.
     */
    suspend fun setMapFilterState(filter: DbMapFilters, state: Boolean) {
         withContext(Dispatchers.IO) {
            when {
                // Applies to the whole category whatever poiSubCategory holds.
                filter.type == null && filter.mode == null && filter.operator == null -> {
                    dao.setCategoryEnabled(filter.category, state)
                }
                filter.type != null && filter.poiSubCategory == null && filter.mode == null && filter.operator == null -> {
                    dao.setFilterState(filter.category, filter.type, state)
                }
                filter.type != null && filter.mode != null && filter.operator == null -> {
                    dao.setModeFilterState(filter.category, filter.type, filter.mode, state)
                }
                filter.type != null && filter.mode == null && filter.operator != null -> {
                    dao.setOperatorFilterEnabled(filter.category, filter.type, filter.operator, state)
                }
                // With both mode and operator set the row is upserted, not just updated.
                filter.type != null && filter.mode != null && filter.operator != null -> {
                    dao.upsertFilter(filter.category, filter.type, filter.mode, filter.operator, state)
                }
                filter.type != null && filter.poiSubCategory != null && filter.mode == null && filter.operator == null ->{
                    dao.setPoiSubCategoryState(filter.category, filter.type, filter.poiSubCategory, state)
                }
                else -> {/* ignore */}
            }
        }
    }
    /**
     * Category-wide change by id through setCategoryState, run on IO.
     */
    suspend fun setMapFilterState(categoryId: String, state: Boolean) {
        withContext(Dispatchers.IO) {
            dao.setCategoryState(categoryId, state)
        }
    }
    /**
     * Sets the info layer's enabled flag by the given key on IO.
     */
    suspend fun setMapLayerState(categoryId: String, state: Boolean) {
        withContext(Dispatchers.IO) {
            dao.setLayerEnabled(categoryId, state)
        }
    }

    /**
     * Sets the map style's enabled flag by the given key on IO.
     */
    suspend fun setMapStyleState(categoryId: String, state: Boolean) {
        withContext(Dispatchers.IO) {
            dao.setStyleEnabled(categoryId, state)
        }
    }

    /**
     * Sets the operator layer's enabled flag by the given id on IO.
     */
    suspend fun setOperatorLayerState(categoryId: String, state: Boolean) {
        withContext(Dispatchers.IO) {
            dao.setOperatorLayerEnabled(categoryId, state)
        }
    }

}
