package app.proximity

import app.line3.Banner
import banners.BannersRepository
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import resource.FetchPolicy
import resource.Resource

class GetBannersUseCase(
    private val bannersRepository: BannersRepository,
    private val appNetworkManager: AppNetworkManager
) {
    /**
     * The fetch policy uses the current network id. Empty banners are dropped before sorting.
     * Non-success resources pass through both steps unchanged.
     */
    fun getBanners(): Flow<Resource<List<Banner>>> =
        (bannersRepository.getBanners().fetch(FetchPolicy.create(appNetworkManager.network.id, true)))
            .let { it.removeEmptyBanners() }
            .sortByPosition()

    /**
     * A banner is empty only when description, title and picto are all null or empty. Any one of
     * them keeps the banner.
     */
    private fun isEmptyBannerFilter(banner: Banner) = run {
        val description = banner.description.isNullOrEmpty()
        val title = banner.title.isNullOrEmpty()
        val picto = banner.picto.isNullOrEmpty()


        description && title && picto
    }

    private fun Flow<Resource<List<Banner>>>.removeEmptyBanners() =
        map { resource ->
            when (resource) {
                is Resource.Success -> {
                    val filteredData = resource.data.filterNot {
                        isEmptyBannerFilter(it)
                    }
                    resource.copy(data = filteredData)
                }
                else -> resource
            }
        }

    private fun Flow<Resource<List<Banner>>>.sortByPosition() =
        map { resource ->
            when (resource) {
                is Resource.Success -> {
                    val filteredData = resource.data.sortedWith(BannerPositionComparator())
                    resource.copy(data = filteredData)
                }
                else -> resource
            }
        }

    class BannerPositionComparator : Comparator<Banner> {

        /**
         * sortedWith is stable, so banners with equal positions keep their fetched order.
         */
        override fun compare(lhs: Banner, rhs: Banner): Int = compareValues(lhs.position, rhs.position)

    }
}
