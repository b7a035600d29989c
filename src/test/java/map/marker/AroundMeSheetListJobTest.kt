package map.marker

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.layout2.Categories
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.pribevio.ui.home.HomeDeepLinkRouter
import com.calberio.pribevio.ui.home.HomeFragment
import maps.LatLng2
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * The around-me list in the home sheet, as the around-me link opens the home: the places that the
 * back end (the local stub server) finds near the network's position, nearest first, under the row
 * of categories, each row's icon before its name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AroundMeSheetListJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The app's network (its asset), centred near University: without a location fix the list is
        // centred on the network's position. Its layout lists the public transport category.
        val networks = KoinJavaComponent.getKoin().get<AppNetworkManager>()
        val network = networks.getNetwork()
        networks.updateCurrentNetwork(
            network.copy(
                position = LatLng2(48.8460, 2.3445),
                brands = emptyMap(),
                layouts = network.layouts.copy(proximities = listOf(Categories(Categories.Category.PUBLICTRANSPORT, emptyList()))),
            )
        )
    }

    @After
    fun tearDown() {
        try {
            restoreKoinCompose()
        } finally {
            server.stop()
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    @Test
    fun theHomeSheetListsThePlacesAroundNearestFirstUnderTheCategories() {
        val (fragment, args) = HomeDeepLinkRouter().resolveUri(Uri.parse("https://app/aroundme"))
        fragment.arguments = args
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val home = fragment as HomeFragment

        var rows = emptyList<String>()
        val deadline = System.currentTimeMillis() + 20_000
        while (rows.none { it.startsWith("University") } && System.currentTimeMillis() < deadline) {
            // The clock moves on too, so that the posted layout passes run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            rows = home.aroundMeRecyclerView?.let { list ->
                (0 until list.childCount).map { list.getChildAt(it) }.filter { it is ViewGroup && it !is androidx.recyclerview.widget.RecyclerView }
                    .map { row -> texts(row).filter { it.isNotBlank() }.joinToString(" ") }
            }.orEmpty()
        }

        assertTrue(home.childFragmentManager.findFragmentById(com.calberio.pribevio.R.id.home_light_content) is AroundMeBottomSheetFragment)
        assertEquals(listOf("University", "City Hall", "Hospital"), rows.take(3).map { it.substringBefore(" · ") })
        assertTrue(rows.first().matches(Regex("University · \\d+ m")))
        // Each row's icon stands before its name, not over it.
        val row = home.aroundMeRecyclerView!!.getChildAt(1)
        assertTrue(row.findViewById<View>(resources.IdRes.image).right <= row.findViewById<View>(resources.IdRes.title).left)
        // The first row of the list is the row of categories, with the public transport one.
        val categories = home.aroundMeRecyclerView!!.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        assertTrue(categories.childCount > 0)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
