/*
 * Keeps the current banner list in a StateFlow and hides banners the user dismissed, using
 * dismissals persisted in the database. dismiss and insert run on Dispatchers.IO under one mutex,
 * because the database calls block.
 */
package banners

import app.line3.Banner
import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.repository.core.data.transport.banners.IgnoredBanner
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class LocalBannerDataSource(private val database: TransportDatabase) {

    private val bannersState: MutableStateFlow<List<Banner>> = MutableStateFlow(emptyList())
    /**
     * Stops a dismissal that lands between insert's read of ignored banners and its list write
     * from being overwritten by that write.
     */
    private val stateMutex = Mutex()
    val banners: Flow<List<Banner>>
        get() = bannersState

    fun clear() {
        bannersState.value = emptyList()
    }

    suspend fun dismiss(bannerId: String) {
        withContext(Dispatchers.IO) {
            stateMutex.withLock {
                // The current time in milliseconds is what later updatedDate values are compared
                // against.
                database.ignoredBannerStore().insert(IgnoredBanner(bannerId, Date().time))
                bannersState.value = bannersState.value.filter { it.id != bannerId }
            }
        }
    }

    suspend fun insert(banners: List<Banner>) {
        withContext(Dispatchers.IO) {
            stateMutex.withLock {
                val ignoredBanners = database.ignoredBannerStore().ignoredBanners
                // A banner without a dismissal is kept. A dismissed one returns only if updated
                // later: dismissed at 1000, updatedDate 1500 shows, 1000 stays hidden, null stays
                // hidden.
                bannersState.value = banners.mapNotNull bannersMap@{
                    val ignoredBanner = ignoredBanners.firstOrNull { banner -> banner.id == it.id }
                        ?: return@bannersMap it

                    val updatedDate = it.updatedDate ?: return@bannersMap null
                    if (updatedDate.toLong() > ignoredBanner.updatedDate) {
                        it
                    } else {
                        null
                    }
                }
            }
        }
    }
}
