/*
 * Exposes a Store of banner lists keyed by Int, plus banner dismissal.
 */
package banners

import app.line3.Banner
import org.mobilenativefoundation.store.store5.Store

interface BannersRepository {
    val banners: Store<Int, List<Banner>>

    suspend fun dismissBanner(bannerId: String)
}
