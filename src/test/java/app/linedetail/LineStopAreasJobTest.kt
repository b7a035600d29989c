/*
 * Starts MainApplication under Robolectric and points its network settings at a local StubServer.
 * It then shows LineStopsFragment for L:B21 inside a bare AppCompatActivity. The stop rows load
 * asynchronously, so await polls the visible stopName text views until they match or ten seconds
 * pass. Typing "hall" into the screen's SearchView should then leave only City Hall.
 */
package app.linedetail

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.line2.Line
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/** The line detail's stops page: a line's stop areas from the stub server, filtered by name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LineStopAreasJobTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own stub server.
     */
    private val server = StubServer.start(0)

    /**
     * Stopping Koin and uprooting Timber clears global state set up by the application, so none of
     * it carries into the next test.
     */
    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Only views that are shown and whose id name is stopName count. They are read in view
     * traversal order, which is the order the assertions compare.
     */
    private fun AppCompatActivity.stopRows(): List<String> =
        AppScreen.views(window.decorView.rootView)
            .filter { it.isShown && AppScreen.idName(it) == "stopName" }
            .map { (it as TextView).text.toString() }

    /**
     * The loop idles the main looper between reads so posted work runs. It returns the last rows
     * it read, so on a timeout the assertion reports what was actually on screen.
     */
    private fun AppCompatActivity.await(expected: List<String>): List<String> {
        val deadline = System.currentTimeMillis() + 10_000
        while (stopRows() != expected && System.currentTimeMillis() < deadline) {
            AppScreen.idle()
            Thread.sleep(20)
        }
        return stopRows()
    }

    @Test
    fun aLineListsItsStopAreasInRunningOrderAndFiltersThemByName() {
        // The stub address is stored under KEY_ADDRESS_IP_CUSTOM_2 before the network with id 1 is
        // selected.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set before setup(), because Material widgets need a MaterialComponents
            // theme when they are inflated.
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
        val line = Gson().fromJson("""{"id": "L:B21", "sName": "21"}""", Line::class.java)
        // commitNow adds the fragment synchronously, so its view exists before polling starts.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, LineStopsFragment.newInstance(line, null, false)).commitNow()

        assertEquals(listOf("University", "City Hall", "North Park"), activity.await(listOf("University", "City Hall", "North Park")))

        (AppScreen.views(activity.window.decorView.rootView).first { it is SearchView } as SearchView).setQuery("hall", false)
        assertEquals(listOf("City Hall"), activity.await(listOf("City Hall")))
    }
}
