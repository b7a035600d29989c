/*
 * Builds the schedules tab view model from the Koin graph of the app Robolectric starts, after
 * making current a network that has only a schedule layout, and checks the tab list and the tab it
 * opens on. Each test reads the first value of tabsFlow under a 10 second timeout, so a flow that
 * never emits fails instead of hanging. tearDown stops Koin and removes the Timber trees.
 */
package com.`is`.android.views.schedules

import android.os.Looper
import app.config3.MainApplication
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The schedules tab's view model as the schedules module builds it: its tabs are the network's
 * schedule layout, and with no favourite schedule it opens on the first tab after the favourites.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SchedulesTabJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun withoutFavouritesTheTabOpensOnTheFirstModeTab() {
        val koin = KoinJavaComponent.getKoin()
        // The layout order becomes the tab order: FAV maps to FavoriteTab and the mode names to
        // their ModesTab entries, so METRO is the first tab after the favourites.
        val network = """{"id": 1, "layouts": {"schedule": ["FAV", "METRO", "BUS", "TRAM"]}}"""
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson(network, AppNetwork::class.java))

        val viewModel = koin.get<SchedulesTabViewModel>()
        assertEquals(
            listOf(ScheduleTab.FavoriteTab, ScheduleTab.ModesTab.MetroTab, ScheduleTab.ModesTab.BusTab, ScheduleTab.ModesTab.TramTab),
            viewModel.tabs,
        )
        val opened = runBlocking { withTimeout(10_000) { viewModel.tabsFlow.first() } }
        // Runs the main looper's pending work before reading getTabsState, which is expected to
        // hold the same tab as the flow's first value.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ScheduleTab.ModesTab.MetroTab, opened)
        assertEquals(ScheduleTab.ModesTab.MetroTab, viewModel.getTabsState().value)
    }

    @Test
    fun withASingleTabAndNoFavouritesTheTabOpensOnIt() {
        val koin = KoinJavaComponent.getKoin()
        // With METRO as the only entry and no FAV, the only tab is also the one it opens on.
        val network = """{"id": 1, "layouts": {"schedule": ["METRO"]}}"""
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson(network, AppNetwork::class.java))

        val viewModel = koin.get<SchedulesTabViewModel>()
        val opened = runBlocking { withTimeout(10_000) { viewModel.tabsFlow.first() } }
        assertEquals(ScheduleTab.ModesTab.MetroTab, opened)
    }
}
