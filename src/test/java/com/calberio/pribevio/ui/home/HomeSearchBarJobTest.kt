package com.calberio.pribevio.ui.home

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.config3.AppScreen
import app.config3.MainApplication
import com.`is`.android.views.MainCalbeRio
import com.calberio.search.v2.SearchPoiFragment
import maps.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import transit.schedule.Place

/**
 * The home map's search bar in the started app (its delegate comes from the home's Koin module):
 * around me, it opens the place search screen, and the place picked there becomes the home's place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HomeSearchBarJobTest {

    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theSearchBarAroundMeOpensThePlaceSearchAndThePickedPlaceBecomesTheHomesPlace() {
        val activity = AppScreen.launch() as MainCalbeRio
        val home = activity.navigationController.currentFragment() as HomeFragment
        assertTrue(home.searchDelegate!!.isSearchVisible())
        home.viewModel.setMode(HomeViewModel.HomeMode.AROUND_ME)
        AppScreen.idle()

        home.binding.searchBar.getChildAt(0).performClick()
        AppScreen.idle()
        val search = activity.navigationController.currentFragment() as SearchPoiFragment
        // What the search screen posts once a place is picked, before it goes back.
        val place = Place(name = "Market Square", latLng = LatLng(48.86, 2.35))
        search.setFragmentResult("SEARCH_POI_REQUEST", bundleOf("SEARCH_POI_RESULT" to place))
        activity.navigationController.navigateBack()
        AppScreen.idle()

        assertEquals(place, home.viewModel.place.value)
    }
}
