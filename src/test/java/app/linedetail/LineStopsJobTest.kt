/*
 * Checks the first page of the line detail in two ways. The first resolves
 * LineStopPointsDirectionViewModel from Koin with the line in a SavedStateHandle, calls fetchLine,
 * and polls its state until loading ends with either directions or an exception. It then compares
 * each direction's stop names by display. The second points the network at a bound socket that
 * never replies, and expects the page's SwipeRefreshLayout to show as refreshing.
 */
package app.linedetail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.line2.Line
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import java.net.ServerSocket

/** A line's stops by direction (the line detail's first page) over the stub server's line routes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LineStopsJobTest {

    /**
     * A new instance per test means a new stub server per test, stopped in tearDown.
     */
    private val server = StubServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aLineShowsTheStopsOfEachWayInRunningOrder() {
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
        val line = Gson().fromJson("""{"id": "L:B21"}""", Line::class.java)
        // The handle holds the line under the key "line", and Koin passes it to the view model as
        // a parameter.
        val viewModel: LineStopPointsDirectionViewModel = koin.get { parametersOf(SavedStateHandle(mapOf("line" to line))) }

        viewModel.fetchLine()
        val state = runBlocking {
            withTimeout(10_000) {
                // The loop continues while the state is loading, or while neither directions nor
                // an exception has arrived. Idling the main looper lets posted state updates run.
                while (viewModel.state.value.let { it.loading || it.directions.isEmpty() && it.exception == null }) {
                    ShadowLooper.idleMainLooper()
                    Thread.sleep(20)
                }
                viewModel.state.value
            }
        }

        // The directions are keyed by their display name. The way shown as "North Park" runs from
        // University, and the "University" way runs in the reverse order.
        val stops = state.directions.associate { it.display to it.stopPoints.map { stop -> stop.name } }
        assertEquals(listOf("University", "City Hall", "North Park"), stops["North Park"])
        assertEquals(listOf("North Park", "City Hall", "University"), stops["University"])
    }

    @Test
    fun theSpinnerTurnsWhileTheStopsAreLoading() {
        // a server that takes the call and never answers, so the stops stay loading
        ServerSocket(0).use { silent ->
            NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("KEY_ADDRESS_IP_CUSTOM_2", "http://localhost:${silent.localPort}/").commit()
            KoinJavaComponent.getKoin().get<AppNetworkManager>()
                .updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
            // The line is given only its id, which is enough for the page to request its stops.
            val page = LineStopPointsDirectionFragment.newInstance(Gson().fromJson("""{"id": "L:B21"}""", Line::class.java))
            Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                .supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            val spinner = page.requireView().findViewById<SwipeRefreshLayout>(com.`is`.android.R.id.swipeRefresh)

            // Each of up to 500 rounds idles the looper and sleeps 20 ms, but only until the
            // spinner turns on. After that, the remaining rounds do nothing.
            repeat(500) {
                if (!spinner.isRefreshing) {
                    ShadowLooper.idleMainLooper()
                    Thread.sleep(20)
                }
            }
            // The silent socket never answers, so the load never finishes and the spinner must
            // still be on.
            assertTrue(spinner.isRefreshing)
        }
    }
}
