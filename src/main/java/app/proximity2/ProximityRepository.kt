/*
 * Fetches proximity results around a position, map point sets for lines, stop areas and map
 * bounds, route shapes, and a clustering configuration served through a Store, all from the remote
 * data source. Each load converts a successful response into domain models and returns errors
 * unchanged. The exception is the proximity list: its errors are logged and then turned into an
 * empty result by the public getter. A successful proximity load records the position and replaces
 * the in-memory proximity list. The lookup, update and add methods then read and rewrite that
 * list, and the lookups return null until a load or setProximities has supplied one.
 */
package app.proximity2

import android.content.SharedPreferences
import android.content.res.Resources
import app.core.result.Event2
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import core.option.Option
import core.option.getOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger2
import maps.LatLng2
import maps.LatLngBounds2
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import app.sdk.clustering.ClusteringConfigResponse as ClusteringConfig
import app.sdk.clustering.ProximityV4ShapeResponse
import app.sdk.clustering.toConfig
import app.sdk.clustering.toProximityResult
import app.sdk.clustering.toShapeModel
import app.sdk.clustering.toTransitShapes
import com.`is`.android.R
import proximity.clustering.ProximityClustering as ClusteringSettings
import proximity.clustering.Proximity
import proximity.clustering.ProximityComponent as ProximityResult
import transit.PointV4 as TransitPoint
import app.route.RouteDescriptor
import transit.schedule.DepartureResponse
import kotlin.math.roundToInt

class ProximityRepository(
    private val remote: ProximityRemoteDataSource,
    private val networkManager: AppNetworkManager,
    private val resources: Resources,
    private val gson: Gson,
    private val proximityCache: ProximityCache,
    private val sharedPreferences: SharedPreferences,
) {
    private val proximitiesState = MutableStateFlow(Event2(Unit))
    /**
     * In-memory list replaced on each successful proximity load. It is null before any load or
     * after setProximities(null); while null, the find methods return null and updateProximityItem
     * returns false.
     */
    private var proximities: List<Proximity>? = null
    private val proximitiesFlow: StateFlow<Event2<Unit>> = proximitiesState

    /**
     * Holds the position of the most recent successful proximity load only; failed loads leave it
     * unchanged.
     */
    private var lastLatLng: LatLng2? = null
    /**
     * Store keyed by an optional query string. The fetcher passes the unwrapped value, or null
     * when the option is empty, to the remote call and converts the response into clustering
     * settings through toConfig.
     */
    val clusteringConfigV4: Store<Option<String>, ClusteringSettings> = StoreBuilder.from(
        Fetcher.of { queryOption: Option<String> ->
            val clusterConfig =
                when (val resp = remote.getClusteringConfig(queryOption.getOrNull())) {
                    is Result.Success -> resp.data
                    // Falls back to the bundled configuration when the remote call fails
                    is Result.Error -> readClusteringConfigFromRaw()
                }

            clusterConfig.let(ClusteringConfig::toConfig)
        },
    ).build()

    /**
     * Reads the whole raw resource as text, closing the reader through use, and parses it with
     * Gson into the response type, so the fallback depends on that file matching the response
     * shape.
     */
    private fun readClusteringConfigFromRaw(): ClusteringConfig {
        return resources.openRawResource(R.raw.clustering_config).bufferedReader()
            .use { it.readText() }
            .let { gson.fromJson(it, ClusteringConfig::class.java) }
    }

    suspend fun getProximityListComponent(
        latLng: LatLng2,
        limit: Int? = null,
    ): ProximityResult {
        // Errors have already been reported inside loadProximityList. Here they become a result
        // with two empty lists, so callers see the same value for a failure as for an area with
        // nothing nearby.
        return when (val loadProximityListResult = loadProximityList(latLng, limit)) {
            is Result.Success -> {
                loadProximityListResult.data
            }

            is Result.Error -> {
                ProximityResult(emptyList(), emptyList())
            }
        }
    }

    fun findAreaProximityById(id: String, latLng: LatLng2? = null): Proximity.ProximityPlace? {
        // Considers only place entries and compares their place id; when ids repeat, the earliest
        // entry in the list wins.
        return proximities?.asSequence()?.filterIsInstance<Proximity.ProximityPlace>()?.find { it.place.id() == id }
    }

    fun findPointProximityById(id: String): Proximity.ProximityZone? {
        // Considers only zone entries and compares the zone id; the first match in list order is
        // returned.
        return proximities?.asSequence()?.filterIsInstance<Proximity.ProximityZone>()?.find { it.zone.id == id }
    }

    suspend fun loadLineStopAreaMapPointsV4(
        lineId: String,
        stopAreaId: String,
    ): Result<List<TransitPoint>> {
        // An error is returned as received; only a success is mapped through toTransitShapes.
        return when (val linePointsResponse =
            remote.loadLineStopAreaMapPointsV4(lineId, stopAreaId)) {
            is Result.Error ->
                linePointsResponse
            is Result.Success ->
                Result.Success(linePointsResponse.data.toTransitShapes())
        }
    }

    suspend fun loadLineStopPointMapPointsV4(
        lineId: String,
        stopPointId: String,
    ): Result<List<TransitPoint>> {
        return when (val linePointsResponse =
            remote.loadLineStopPointMapPointsV4(lineId, stopPointId)) {
            is Result.Error ->
                linePointsResponse

            is Result.Success -> Result.Success(
                linePointsResponse.data.toTransitShapes(),
            )
        }
    }

    suspend fun loadMapPointsV4(
        bounds: LatLngBounds2,
        zoomLevel: Float,
        context: String,
    ): Result<List<TransitPoint>> {
        // Expands the bounds into four corners in the order northwest, northeast, southeast,
        // southwest, each as a "latitude,longitude" string. For example, southwest (1, 2) and
        // northeast (3, 4) give the corners (3, 2), (3, 4), (1, 4), (1, 2).
        val pointsCoordinates = listOf(
            LatLng2(bounds.northeast.latitude, bounds.southwest.longitude),
            LatLng2(bounds.northeast.latitude, bounds.northeast.longitude),
            LatLng2(bounds.southwest.latitude, bounds.northeast.longitude),
            LatLng2(bounds.southwest.latitude, bounds.southwest.longitude),
        ).map { "${it.latitude},${it.longitude}" }

        return when (val stopAreaPointsResponse = remote.loadMapPointsV4(
            bounds = pointsCoordinates,
            zoomLevel = zoomLevel.roundToInt(),
            context = context,
        )) {
            is Result.Error ->
                stopAreaPointsResponse
            is Result.Success ->
                Result.Success(stopAreaPointsResponse.data.toTransitShapes())
        }
    }

    private suspend fun loadProximityList(
        latLng: LatLng2,
        limit: Int?,
    ): Result<ProximityResult> {
        return when (val res = remote.loadProximity(latLng, limit)) {
            is Result.Success -> {
                // The position is stored before mapping, so if toProximityResult returns null and
                // !! throws, lastLatLng has already changed while the cached list has not.
                lastLatLng = latLng
                res.data.toProximityResult()!!.also {
                    // Replaces the cached list with the newly mapped proximities, so later lookups
                    // and updates work on this load.
                    setProximities(it.proximities)
                }.let { Result.Success(it) }
            }
            is Result.Error -> {
                Logger2.reportError(res.exception)
                res
            }
        }
    }

    suspend fun loadShapes(): Result<List<RouteDescriptor>> {
        return when (val shapesResult = remote.loadShapes()) {
            is Result.Success -> {
                // Shapes whose conversion throws are reported and dropped by mapNotNull, so one
                // bad shape shortens the list instead of failing the whole result.
                shapesResult.data.shapes.mapNotNull { shape ->
                    try {
                        shape.toShapeModel()
                    } catch (e: Exception) {
                        // simpleName can be null, which is why a fixed fallback tag is used.
                        val tag = ProximityV4ShapeResponse.ProximityShapeResponse::class.simpleName ?: "Unknown"
                        Logger2.reportMappingError(tag, shape, Exception(e))
                        null
                    }
                }.let { Result.Success(it) }
            }
            is Result.Error -> shapesResult
        }
    }

    suspend fun loadStopAreaMapPointsV4(
        stopAreaId: String,
    ): Result<List<TransitPoint>> {
        return when (val stopAreaPointsResponse = remote.loadStopAreaMapPointsV4(stopAreaId)) {
            is Result.Error ->
                stopAreaPointsResponse
            is Result.Success ->
                Result.Success(stopAreaPointsResponse.data.toTransitShapes())
        }
    }

    /**
     * Replaces the whole list without copying; passing null clears it.
     */
    fun setProximities(proximities: List<Proximity>?) {
        this.proximities = proximities
    }

    /**
     * Returns true only when the list holds an area whose place id equals item.id; the matching
     * area is replaced in the stored list, and a null list gives false.
     */
    fun updateProximityItem(item: DepartureResponse): Boolean {
        proximities?.let { proximityList ->
            val areaProximityList = proximityList.filterIsInstance<Proximity.ProximityPlace>().toMutableList()

            // The index refers to the filtered list of places, not the full list. For that reason
            // the full list is rebuilt at 205 by identity with the old item, which keeps zones and
            // the original order in place. Only the first place with a matching id is replaced.
            val locationIndex = areaProximityList.indexOfFirst { it.place.id() == item.id() }
            if (locationIndex != -1) {
                val oldProximityItem = areaProximityList[locationIndex]
                val newProximityItem = oldProximityItem.copy(place = item)
                areaProximityList[locationIndex] = newProximityItem
                proximities = proximityList.map { if (it === oldProximityItem) newProximityItem else it }

                return true
            }
        }

        return false
    }

    fun addProximityItem(item: Proximity.ProximityPlace) {
        // Appends without checking ids, so a place may appear twice; the find methods then return
        // the earlier entry. When no list exists yet, appending starts from an empty list.
        proximities = (proximities.orEmpty() + item)
    }
}
