/*
 * Builds a Store whose fetcher loads one network ID's banners from the remote source and converts
 * each to a domain Banner, and whose source of truth is the in-memory local source; dismissal goes
 * straight to the local source.
 */
package banners

import app.line3.Banner
import app.transit.toBannerDomain
import com.calberio.core.utilities.result.Result
import logging.Logger2 as Logger
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

internal class DefaultBannersRepository(
    private val remote: RemoteBannerDataSource,
    private val local: LocalBannerDataSource
) :
    BannersRepository {

    /**
     * The reader and writer ignore the key, so every network ID shares one stored list, and each
     * fetch overwrites it through local.insert.
     */
    override val banners: Store<Int, List<Banner>> = StoreBuilder.from(
        fetcher = Fetcher.of { networkId: Int ->
            val fetched = when (val result = remote.getBanners(networkId)) {
                // A failed request is logged and yields no banners
                is Result.Error -> {
                    Logger.i("Could not acquire banners. (Reason: ${result.exception})")
                    // This empty list still reaches the writer, so a failed fetch clears the
                    // stored banners.
                    emptyList()
                }
                is Result.Success -> result.data.values
            }
            fetched.map { it.toBannerDomain() }
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { _: Int -> local.banners },
            writer = { _: Int, value: List<Banner> -> local.insert(value) },
            deleteAll = { local.clear() }
        )
    ).build()

    override suspend fun dismissBanner(bannerId: String) {
        local.dismiss(bannerId)
    }
}
