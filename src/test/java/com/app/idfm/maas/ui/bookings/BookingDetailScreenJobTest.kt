package com.app.idfm.maas.ui.bookings

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppScreen
import app.config3.MainApplication
import app.feature.modules.navigateToFragment
import app.menu.ConfigProvider
import app.menu.MenuIdentifier
import app.placedetail.ItemDetailInfo
import com.app.idfm.maas.ui.services.ServicesScreenJobTest
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * A booking's card on the started app's bookings screen opens the booking's detail screen, which reads the
 * booking from the MaaS server (the local stub) and lists its details under the map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BookingDetailScreenJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun waitUntil(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) {
            AppScreen.idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aBookingsCardOpensItsDetailWithTheBookingsStartPlace() {
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]}}}""", AppNetwork::class.java)
        )
        val route = koin.get<ConfigProvider>().resolve(MenuIdentifier.BOOKINGS)!!.routeInformation!!
        val activity = Robolectric.buildActivity(ServicesScreenJobTest.ShellActivity::class.java).setup().get()
        activity.host.navigateToFragment(route.fragmentClass.java.name)
        waitUntil { AppScreen.findView(activity, "Cars") != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Cars"))
        val detail = activity.host.currentFragment() as CommercialBrandItemDetailFragment
        val list = detail.requireView().findViewById<RecyclerView>(com.`is`.android.R.id.recyclerView)
        fun items() = (list.adapter as AsyncListDifferDelegationAdapter<*>).items.orEmpty().map { (it as ItemDetailInfo).id }
        waitUntil { items().isNotEmpty() && AppScreen.findView(activity, "Central Station") != null }

        assertEquals(listOf("CAR-1"), items())
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "Central Station") != null)
    }
}
