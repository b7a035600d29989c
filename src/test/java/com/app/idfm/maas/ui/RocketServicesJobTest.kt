/*
 * Drives the partner services screen in the started app, from a chosen network to the car-sharing
 * map. The test first makes the current network one with a single CAR brand named "Cars", then
 * starts the shell activity and opens the services fragment by its class name. It polls until the
 * car-sharing label shows, checks the section's mode text and the brand's name, clicks the label
 * and expects the car-sharing stations map. Each screen change is followed by AppScreen.idle() so
 * that pending main-thread work has run before the next check.
 */
package com.app.idfm.maas.ui

import app.config3.AppScreen
import app.config3.MainApplication
import app.feature.modules.navigateToFragment
import com.app.idfm.maas.ui.services.ServicesScreenJobTest
import com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsMapFragment
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StartedAppOnStubServer

/**
 * The partner services screen that the ticketing home's "other services" opens by name: the
 * network's layouts (the local stub) give its sections and their operators' cards; the car-sharing
 * section's button opens the car-sharing stations map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RocketServicesJobTest {

    @get:Rule
    val startedApp = StartedAppOnStubServer()

    @Test
    fun theCarSharingSectionOfTheNetworksServicesOpensTheStationsMap() {
        // The network is set before the activity starts, so the screen reads a network whose only
        // brand is CAR; the later check for "Cars" expects this brand's name.
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]}}}""", AppNetwork::class.java))
        val activity = Robolectric.buildActivity(ServicesScreenJobTest.ShellActivity::class.java).setup().get()
        AppScreen.idle()
        // The fragment is named by its full class name as a string; the check below confirms the
        // name opened that class.
        activity.host.navigateToFragment("com.app.idfm.maas.ui.RocketServicesFragment")
        AppScreen.idle()
        assertTrue(activity.host.currentFragment() is RocketServicesFragment)

        val label = activity.getString(rocket.Ids.carSharing)
        // The sections show up after the screen opens, so the loop idles and sleeps for 20 ms at a
        // time, for at most 10 seconds. If the label never shows, the asserts below fail with the
        // screen's description as their message.
        val deadline = System.currentTimeMillis() + 10_000
        while (AppScreen.findView(activity, label) == null && System.currentTimeMillis() < deadline) {
            AppScreen.idle()
            Thread.sleep(20)
        }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.findView(activity, "Mode carsharing") != null)
        assertTrue(screen, AppScreen.findView(activity, "Cars") != null)

        assertTrue(screen, AppScreen.click(activity, label))
        AppScreen.idle()
        assertTrue(AppScreen.describe(activity), activity.host.currentFragment() is CarSharingStationsMapFragment)
    }
}
