/*
 * Loads the map points inside a viewport and turns each into a map shape. A repository Error is
 * returned unchanged. Otherwise the context's clustering config comes from a store, the filter
 * categories from GetProximityFiltersUseCase and the operator brands from the network, and all
 * three are applied to every point.
 */
package app.proximity

import app.map.shape.MapPoint
import app.map.shape.createMapShape
import app.proximity2.ProximityRepository
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import core.option.some
import maps.LatLngBounds
import org.mobilenativefoundation.store.store5.impl.extensions.get

internal class GetProximityMapItemsV4UseCase(
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val getProximityFiltersUseCase: GetProximityFiltersUseCase,
) {

    private val brands: Map<String, AppNetwork.Operator>
        get() {
            return appNetworkManager.getNetwork().brands
        }

    suspend operator fun invoke(
        bounds: LatLngBounds,
        zoomLevel: Float,
        context: String
    ): Result<List<MapPoint>> {
        val mapItemsResult = proximityRepository.loadMapPointsV4(bounds, zoomLevel, context)
        // Returning here passes the repository's Error straight to the caller, so the cast below
        // is only reached for a non-Error result.
        if (mapItemsResult is Result.Error) {
            return mapItemsResult
        }
        val proximityMapItems = (mapItemsResult as Result.Success).data

        // The context string is wrapped with some() to form the store key.
        val clusteringConfig = proximityRepository.clusteringConfigV4.get(context.some())

        // An empty list if filter loading failed, so the map shapes are still built without filter
        // data.
        val filters = getProximityFiltersUseCase()

        return Result.Success(
            proximityMapItems.map {
                it.createMapShape(
                    operators = brands,
                    proximities = filters,
                    config = clusteringConfig
                )
            }
        )
    }
}
