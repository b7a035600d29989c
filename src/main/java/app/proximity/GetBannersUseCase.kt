/*
 * Streams the banner list from the repository's store, keyed by the current network id, then drops
 * banners with nothing to show and orders the rest by position. The two map operators run in that
 * order on each emitted response, so sorting only ever sees the filtered list. The network id is
 * read once, when getBanners builds the request, not on each emission.
 */
package app.proximity

import app.line3.Banner
import banners.BannersRepository
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

class GetBannersUseCase(
    private val bannersRepository: BannersRepository,
    private val appNetworkManager: AppNetworkManager
) {
    /**
     * The cached read (refreshed from the network) uses the current network id. Empty banners are dropped before sorting.
     * Non-data responses pass through both steps unchanged.
     */
    fun getBanners(): Flow<StoreReadResponse<List<Banner>>> =
        (bannersRepository.banners.stream(StoreReadRequest.cached(appNetworkManager.network.id, true)))
            .let { it.removeEmptyBanners() }
            .sortByPosition()

    /**
     * True only when description, title and picto are all null or empty, so a banner with just a
     * title, or just a picto, is kept.
     */
    private fun isEmptyBannerFilter(banner: Banner) = run {
        val description = banner.description.isNullOrEmpty()
        val title = banner.title.isNullOrEmpty()
        val picto = banner.picto.isNullOrEmpty()


        description && title && picto
    }

    private fun Flow<StoreReadResponse<List<Banner>>>.removeEmptyBanners() =
        map { resource ->
            when (resource) {
                is StoreReadResponse.Data -> {
                    val filteredData = resource.value.filterNot {
                        isEmptyBannerFilter(it)
                    }
                    // copy replaces only the list, so the response keeps its other fields for
                    // later operators.
                    resource.copy(value = filteredData)
                }
                else -> resource
            }
        }

    private fun Flow<StoreReadResponse<List<Banner>>>.sortByPosition() =
        map { resource ->
            when (resource) {
                is StoreReadResponse.Data -> {
                    // sortedWith is stable, so banners with equal positions keep the order the
                    // repository gave them.
                    val filteredData = resource.value.sortedWith(BannerPositionComparator())
                    resource.copy(value = filteredData)
                }
                else -> resource
            }
        }

    class BannerPositionComparator : Comparator<Banner> {

        /**
         * compareValues puts null before any non-null value and otherwise uses natural ordering,
         * so position 1 sorts before position 3.
         */
        override fun compare(lhs: Banner, rhs: Banner): Int = compareValues(lhs.position, rhs.position)

    }
}
