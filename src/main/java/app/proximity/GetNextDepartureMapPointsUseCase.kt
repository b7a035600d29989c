/*
 * Builds the map points for a next-departures view of a line at a stop point, a line at a stop
 * area, or a stop area alone. It loads the clustering config and fetches transit points for the
 * request type. Each point becomes a map shape with a bitmap, an anchor and a z-index. The points
 * are returned in a MutableStateFlow that is filled once, then patched point by point by id as
 * bitmaps are rendered.
 */
package app.proximity

import androidx.compose.ui.geometry.Offset
import proximity.clustering.ClusterDisplay
import app.map.shape.createMapShape
import app.map.shape.getShapeOffsets
import map.marker.MapPointBitmapDelegate
import core.option.Option
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.proximity2.ProximityRepository
import transit.TransitPoint
import com.google.android.gms.maps.model.LatLng
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class GetNextDepartureMapPointsUseCase(
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    bitmapDelegate: MapPointBitmapDelegate,
) : MapPointBitmapDelegate by bitmapDelegate {

    /**
     * Read from the network manager on each access, so every call uses the brands of the network
     * current at that time.
     */
    private val brands
        get() = appNetworkManager.network.brands

    suspend operator fun invoke(
        lineId: String?,
        stopPointId: String?,
        stopAreaId: String?,
        type: RequestType
    ): MutableStateFlow<List<NextDepartureMapPoint>> {
        // Suspends until the store yields the clustering config, which is passed to every
        // createMapShape call below.
        val line = proximityRepository.clusteringConfigV4.get(Option.None)
        val points = MutableStateFlow<List<NextDepartureMapPoint>>(listOf())
        // Any failure here gives an empty list rather than an exception, including a `!!` on an id
        // the chosen type needs: for example, STOP_AREA with a null stopAreaId throws inside
        // runCatching and yields no points.
        val transitPoints = runCatching {
            val result = when (type) {
                RequestType.LINE_STOP_POINT -> proximityRepository.loadLineStopPointMapPointsV4(lineId!!, stopPointId!!)
                RequestType.LINE_STOP_AREA -> proximityRepository.loadLineStopAreaMapPointsV4(lineId!!, stopAreaId!!)
                RequestType.STOP_AREA -> proximityRepository.loadStopAreaMapPointsV4(stopAreaId!!)
            }
            // An Error result also maps to an empty list; any other result is taken as a Success
            // holding the transit points.
            if (result is Result.Error) listOf() else (result as Result.Success<List<TransitPoint>>).data
        }.getOrNull().orEmpty()

        val mapPoints = transitPoints.map { transitPoint ->
            val point = transitPoint.createMapShape(
                brands,
                listOf(),
                line,
            )

            // The display with the highest priority decides the bitmap and the anchor; maxBy
            // throws when a point has no displays, and this lies outside runCatching.
            val clusterDisplay = point.displays.maxBy(ClusterDisplay::priority)

            // Replaces the bitmap of the matching point whenever a new one is rendered
            val bitmap = point.loadBitmap(clusterDisplay) { _, descriptor ->
                points.update { current ->
                    current.map { if (it.id == point.id) it.copy(bitmap = descriptor) else it }
                }
            }

            // The anchor offsets depend on the chosen display's render type, and the pair is
            // carried over unchanged into an Offset.
            val anchor = point.getShapeOffsets(clusterDisplay.renderType)
            NextDepartureMapPoint(
                id = point.id,
                latLng = LatLng(
                    point.latLng.latitude,
                    point.latLng.longitude,
                ),
                bitmap = bitmap,
                anchor = Offset(anchor.first, anchor.second),
                modes = point.modes,
                zIndex = point.zIndex,
            )
        }
        // Publishes every point in a single update, so collectors move from the empty list
        // straight to the full list.
        points.update { mapPoints }

        return points
    }
}
