package com.app.idfm.maas.ui.bookings

import androidx.recyclerview.widget.RecyclerView
import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.placedetail.ItemDetailInfo
import app.resources6.StringIds2
import com.app.idfm.databinding.IdfmItemDetailLayoutBinding
import com.calberio.model.core.data.network.AppNetworkManager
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.openSignInFromMySpace
import server.pointKoinComposeAtThisApp
import server.startServerWithAdasAccount

/**
 * A booking's card on the started app's bookings screen (my space's BOOKINGS entry, signed in) opens the booking's
 * detail screen, which reads the booking from the MaaS server (the local stub) and lists its details under the map:
 * its price, status title and rows, its car's among them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class BookingDetailScreenJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = startServerWithAdasAccount()
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // tall enough for the menu's list to lay out its trips group
    fun aBookingsCardOpensItsDetailWithTheBookingsStartPlace() {
        val activity = openSignInFromMySpace()
        AppScreen.type(activity, "#email_input", "ada@example.org")
        AppScreen.type(activity, "#password_input", "s3cret-pass")
        AppScreen.click(activity, "#btn_login_submit")
        idleUntil { AppScreen.findNode(activity, "Bookings") != null }
        // The network the started app read from the stub server at its start: its operators are the bookings' providers.
        val networks = KoinJavaComponent.getKoin().get<AppNetworkManager>()
        idleUntil { "CAR" in networks.getNetwork().brands }
        assertEquals(listOf("OP:1", "CAR", "BIKE", "TAXI"), networks.getNetwork().brands.keys.toList())
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Bookings"))
        idleUntil { AppScreen.findView(activity, "Cars") != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Cars"))
        idleUntil { activity.navigationController.currentFragment() is CommercialBrandItemDetailFragment }
        val detail = activity.navigationController.currentFragment() as CommercialBrandItemDetailFragment
        val list = detail.requireView().findViewById<RecyclerView>(com.`is`.android.R.id.recyclerView)
        fun items() = (list.adapter as AsyncListDifferDelegationAdapter<*>).items.orEmpty().map { (it as ItemDetailInfo).id }
        idleUntil { items().isNotEmpty() && AppScreen.findView(activity, "Central Station") != null }

        assertEquals(listOf("CAR-1"), items())
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "Central Station") != null)
        // The stub's car booking names its car and its price (two started hours at the car's rate): the card shows both and the status title.
        val card = IdfmItemDetailLayoutBinding.bind(list.getChildAt(0))
        assertEquals("€9", card.mainPrice.text.toString())
        assertEquals(activity.getString(StringIds2.bookingOngoingTitle), card.title.text.toString())
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "Citro C1") != null)
    }
}
