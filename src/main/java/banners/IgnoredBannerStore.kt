/*
 * Persists dismissed banners with their dismissal timestamps for reading back.
 */
package banners

import com.calberio.repository.core.data.transport.banners.IgnoredBanner

interface IgnoredBannerStore {

    val ignoredBanners: List<IgnoredBanner>

    fun insert(banner: IgnoredBanner)
}
