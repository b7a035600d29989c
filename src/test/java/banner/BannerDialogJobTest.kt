/*
 * Starts the light home fragment in a plain AppCompat activity against a stub server. It waits for
 * the banner list to show a row titled Winter timetable, taps it, and reads the dialog that opens.
 * setUp points Koin Compose at this app, starts the server, stores its address in the custom
 * address preference and starts the providers. tearDown undoes these steps and also stops Koin.
 * The beta flags and a network with banner notifications on are set before the home route is
 * resolved, and the fragment is built from the class that route names.
 */
package banner

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.feature.modules.loadFragmentClass
import app.menu.nav.MenuItemRouteMapper
import app.preferences.AppPreferences
import com.app.idfm.home.HomeLightFragment
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.`is`.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * A banner of the light home, tapped: its dialog (the linear row layout) shows the banner's title, its description
 * and its link button, as the stub server's network banners give them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BannerDialogJobTest {

    private lateinit var server: StubServer
    /**
     * Holds the undo that pointKoinComposeAtThisApp returns, called first in tearDown.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        // commit() writes synchronously, so the stub server's address is stored before the
        // fragment loads anything.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // As the app's process starts: WorkManager, which the home's saved journeys widget asks for, is initialized
        AppScreen.startProviders()
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aTappedBannerOpensItsDialogWithTitleDescriptionAndLink() {
        val app = RuntimeEnvironment.getApplication()
        // Both beta flags are written synchronously with commit(), before the route is resolved.
        AppPreferences.preferences(app).edit()
            .putBoolean("pref_beta_features", true).putBoolean("pref_beta_feature_home_light", true).commit()
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "layouts": {"displayBannerNotification": true}}""", AppNetwork::class.java)
        )
        val route = MenuItemRouteMapper.HomeRouteResolver().resolve(app)
        // The class comes from the route's path and is built with its no-argument constructor. A
        // route naming any other fragment fails here with a ClassCastException.
        val fragment = loadFragmentClass(route.path).getDeclaredConstructor().newInstance() as HomeLightFragment
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set on the activity before setup() creates it, so the fragment's
            // Material views inflate under a MaterialComponents theme.
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
        // commitNow attaches the fragment synchronously, so its binding is ready on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val banners: RecyclerView = fragment.binding.homeDisruptionNotificationRecycler
        // Scans only the rows currently laid out as children, not every adapter item, and matches
        // on the row_subtitle text.
        fun rowTitled(title: String) = (0 until banners.childCount).map(banners::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.row_subtitle).text.toString() == title }
        // Waits up to 10 seconds of wall time. Each round runs the main looper's queued tasks and
        // sleeps 20 ms so server responses can arrive on other threads.
        val end = System.currentTimeMillis() + 10_000
        while (rowTitled("Winter timetable") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If the row never appeared within the wait, !! fails here with a NullPointerException.
        val row = rowTitled("Winter timetable")!!
        row.performClick()
        // Runs the work the click posted, so the dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(true, dialog.isShowing)
        assertEquals("Winter timetable", dialog.findViewById<TextView>(R.id.linear_row_caption).text.toString())
        // The text is compared after trim, so surrounding whitespace in the shown description is
        // ignored.
        assertEquals("New timetables from 1 December.", dialog.findViewById<TextView>(R.id.linear_row_title).text.toString().trim())
        assertEquals("See", dialog.findViewById<MaterialButton>(R.id.linear_row_button).text.toString())
    }
}
