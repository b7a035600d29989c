/*
 * Builds a Store5 store whose fetcher records each network id it is asked for, and runs
 * GetBannersUseCase over it with a network manager fixed at id 7.
 */
package app.proximity

import app.line3.Banner
import banners.BannersRepository
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.StoreReadResponse
import server.fixedNetwork

/** The home banners of the current network: empty ones are left out, the rest come in position order. */
class GetBannersUseCaseTest {

    /**
     * The current network id is 7, and the assertion below expects the store to be asked with it.
     */
    private val networkManager = fixedNetwork(7)

    /**
     * Only id, title, position, description and picto are set. The other constructor slots are
     * null or 0.
     */
    private fun banner(id: String, title: String?, position: Int?, description: String? = null, picto: String? = null) =
        Banner(id, title, description, null, 0, picto, null, null, null, position, null, null)

    @Test
    fun bannersOfTheCurrentNetworkComeSortedWithoutEmptyOnes() = runBlocking {
        val askedFor = mutableListOf<Int>()
        val repository = object : BannersRepository {
            override val banners: Store<Int, List<Banner>> = StoreBuilder.from(Fetcher.of { networkId: Int ->
                askedFor += networkId
                // "empty" has an empty title, no description and an empty picto, so it is dropped.
                // "picto-only" has only a picto and stays. The rest sort by position: 0, 2, 3.
                listOf(
                    banner("late", "Works", 3),
                    banner("empty", "", 1, description = null, picto = ""),
                    banner("picto-only", null, 2, picto = "icon.png"),
                    banner("first", "Strike", 0),
                )
            }).build()

            override suspend fun dismissBanner(bannerId: String) = Unit
        }

        val data = GetBannersUseCase(repository, networkManager).getBanners()
            .filterIsInstance<StoreReadResponse.Data<List<Banner>>>()
            .first()

        // The store was asked exactly once, for network 7.
        assertEquals(listOf(7), askedFor)
        assertEquals(listOf("first", "picto-only", "late"), data.value.map { it.id })
    }
}
