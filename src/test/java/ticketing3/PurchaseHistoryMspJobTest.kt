/*
 * Runs the purchase-history paging source under Robolectric against a local stub server and checks
 * the Page or Error that each load returns. Each test first calls source with a network id. That
 * call points the app's custom address preference at the stub server and makes that network
 * current. Only then does it build the source, so it has to run before any load. Pages are
 * requested through page, as a Refresh for the first page or an Append for a later key. tearDown
 * stops the server, Koin and every Timber tree so that each test starts from a fresh app.
 */
package ticketing3

import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.cyririo.datasource.PurchaseHistoryMspPagingSource
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import com.google.gson.Gson
import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import purchasehistory.PurchaseHistoryMsp
import server.StubServer

/**
 * The user's mobility-service purchases, page by page (the paging source DefaultPagedListRepository builds, on the
 * started app's network manager and core API), against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PurchaseHistoryMspJobTest {

    /**
     * Starts as null and is created by the first source call of a test. Later calls in the same
     * test share that server, as the second test does. tearDown skips the stop if no source was
     * ever built.
     */
    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // Closes the Koin context that the started app set up, so the next test's application can
        // start a fresh one.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The app on the stub server, on [networkId], whose bus operator has a logo. */
    private fun source(networkId: Int): PurchaseHistoryMspPagingSource {
        timber.log.Timber.uprootAll()
        val app = RuntimeEnvironment.getApplication()
        // The preference gets baseUrl read back from the running server, so it holds the address
        // the server actually ended up on.
        if (server == null) server = StubServer.start(0)
        // commit writes synchronously, so the address is stored before the network manager and the
        // source read it. apply would write in the background.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        val networks = koin.get<AppNetworkManager>()
        // The network JSON gives the bus operator a logo URL. The first test expects that URL as
        // the iconUrl of the CARD purchases, while the CODE purchase gets null.
        networks.updateCurrentNetwork(Gson().fromJson(
            """{"id": $networkId, "brands": {"op-bus": {"id": "op-bus", "logoUrl": "http://localhost/bus.png"}}}""",
            AppNetwork::class.java,
        ))
        // The second constructor argument is resolved from Koin by the parameter's declared type.
        return PurchaseHistoryMspPagingSource(networks, koin.get())
    }

    private fun PurchaseHistoryMspPagingSource.page(key: Int?) = runBlocking {
        // A null key means a Refresh, which is the first page. Any other key means an Append of
        // that page. The load size is 15 and placeholders are off.
        load(if (key == null) PagingSource.LoadParams.Refresh(null, 15, false) else PagingSource.LoadParams.Append(key, 15, false))
    }

    @Test
    fun theFirstPageListsTheNetworksPurchasesNewestFirst() {
        val result = source(1).page(null)
        assertTrue(result.toString(), result is PagingSource.LoadResult.Page)
        val page = result as PagingSource.LoadResult.Page<Int, PurchaseHistoryMsp>

        assertEquals(listOf("pay-3", "pay-2", "pay-1"), page.data.map { it.paymentId })
        assertEquals(listOf(SupportType.CODE, SupportType.CARD, SupportType.CARD), page.data.map { it.supportType })
        assertEquals(listOf(null, "http://localhost/bus.png", "http://localhost/bus.png"), page.data.map { it.iconUrl })
        assertEquals(listOf(500, 1690, 210), page.data.map { it.amount })
        // The first page has nothing before it, so it has no prevKey.
        assertNull(page.prevKey)
    }

    @Test
    fun anEmptyFirstPageIsAnErrorAndAnEmptyLaterPageEndsTheList() {
        val none = source(2).page(null)
        // Network 2 has no purchases on the stub. An empty first page must come back as an Error
        // carrying NoDataException, not as an empty Page.
        assertTrue(none.toString(), none is PagingSource.LoadResult.Error && none.throwable is NoDataException)

        val after = source(1).page(1) as PagingSource.LoadResult.Page<Int, PurchaseHistoryMsp>
        assertTrue(after.data.isEmpty())
        // Appending page 1 gives prevKey 0, pointing back at the first page, and a null nextKey,
        // which stops further appends.
        assertEquals(0, after.prevKey)
        assertNull(after.nextKey)
    }

    @Test
    fun aRefreshWhileScrolledToTheSecondPageReloadsTheSecondPage() {
        val source = source(1)
        val data = (source.page(null) as PagingSource.LoadResult.Page<Int, PurchaseHistoryMsp>).data
        // Pages 0, 1 and 2 loaded, the list scrolled to an item of page 1.
        val pages = (0..2).map { PagingSource.LoadResult.Page(data, if (it == 0) null else it - 1, it + 1) }
        // Pages 0, 1 and 2 each get the same three items, with prevKey it - 1 (null for page 0)
        // and nextKey it + 1. Anchor position data.size + 1 = 4 falls in page 1, which covers
        // positions 3 to 5, and there are no leading placeholders.
        val state = PagingState(pages, data.size + 1, PagingConfig(15), 0)

        // The expected key 1 is the anchored page's own index: its prevKey 0 plus one, or its
        // nextKey 2 minus one.
        assertEquals(1, source.getRefreshKey(state))
    }
}
