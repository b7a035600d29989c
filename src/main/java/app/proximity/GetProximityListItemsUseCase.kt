/*
 * Builds the nearby-items page component for a position. It fetches the proximity list from the
 * repository, up to limit items with 40 by default, then maps it to a page model using resources,
 * the network's operator brands and the layout's proximity filters.
 */
package app.proximity

import android.content.res.Resources
import app.feed.items.AroundMeItemsComponent
import app.layouts.LayoutsDataSource
import app.proximity2.ProximityRepository
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import maps.LatLng
import org.mobilenativefoundation.store.store5.impl.extensions.get

internal class GetProximityListItemsUseCase(
    private val repository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val resources: Resources,
    private val layoutsRepository: LayoutsDataSource,
) {

    private val brands: Map<String, AppNetwork.Operator>
        get() {
            return appNetworkManager.getNetwork().brands
        }

    suspend operator fun invoke(
        latLng: LatLng,
        limit: Int? = 40
    ): AroundMeItemsComponent {
        val proximityList = repository.getProximityListComponent(latLng, limit)
        // A failing layout store yields null here, so the page is still built with an empty filter
        // list instead of the call failing.
        val eitherLayout = layoutsRepository.getLayoutStore().runCatching { get(Unit) }.getOrNull()
        val filters = eitherLayout?.proximityFilters ?: emptyList()
        return proximityList.toPageModel(resources, brands, filters)
    }

}
