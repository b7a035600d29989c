/*
 * Resolves one nearby item by id, trying three sources in turn: an area proximity found by id and
 * position, then a point proximity found by id, then the nearby list around the position. The
 * first two sources convert the repository record using resources, the network's operator brands
 * and the layout's proximity filters. Only when all three miss does it return an Error wrapping a
 * NoDataException.
 */
package app.proximity

import android.content.res.Resources
import app.disruption.mapping.createState
import app.feed.items.NearbyItem
import app.layout2.LayoutItems
import app.layouts.LayoutsDataSource
import app.mobility.toParkItem
import app.proximity2.ProximityRepository
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import maps.LatLng
import org.mobilenativefoundation.store.store5.impl.extensions.get

internal class GetProximityDetailedItemUseCase(
    private val getProximityList: GetProximityListItemsUseCase,
    private val repository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val resources: Resources,
    private val layoutsRepository: LayoutsDataSource,
) {

    /**
     * Read from the network manager on every access rather than cached, so each conversion sees
     * the network's current brands.
     */
    private val brands: Map<String, AppNetwork.Operator>
        get() {
            return appNetworkManager.getNetwork().brands
        }

    suspend operator fun invoke(id: String, latLng: LatLng): Result<NearbyItem> {
        val findAreaProximityById = repository.findAreaProximityById(id, latLng)
        if (findAreaProximityById != null) {

            // runCatching keeps a failing layout store from failing the lookup, and a default
            // LayoutItems supplies its proximity filters instead.
            val eitherLayout = layoutsRepository.getLayoutStore().runCatching { get(Unit) }.getOrElse { LayoutItems() }
            val proximityFilters = eitherLayout.proximityFilters

            return Result.Success(
                findAreaProximityById.place.toParkItem(
                    resources = resources,
                    operators = brands,
                    proximities = proximityFilters,
                    distance = findAreaProximityById.distance,
                    fetchedMoreInfo = false
                )
            )
        }

        val findPointProximityById = repository.findPointProximityById(id)
        return if (findPointProximityById != null) {
            val eitherLayout = layoutsRepository.getLayoutStore().runCatching { get(Unit) }.getOrElse { LayoutItems() }
            val proximityFilters = eitherLayout.proximityFilters
            Result.Success(findPointProximityById.zone.createState(resources, brands, proximityFilters))
        } else {
            // Fall back to looking the item up in the nearby list around the given position
            val proximityItem = getProximityList(latLng, 5).list.firstOrNull { it.id == id } as? NearbyItem
            if (proximityItem != null) {
                Result.Success(proximityItem)
            } else {
                Result.Error(NoDataException("Find a way to always have a proximity Item"))
            }
        }
    }
}
