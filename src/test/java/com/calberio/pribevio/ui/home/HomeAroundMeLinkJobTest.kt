/*
 * Resolves the around-me link with HomeDeepLinkRouter, adds the fragment it returns, with its
 * arguments, to a plain AppCompatActivity, and checks HomeFragment's view model and binding. setUp
 * points Koin Compose at the started application; tearDown undoes that, stops Koin and removes
 * Timber's trees, so the next test starts from a fresh graph. The second test detaches and
 * reattaches the fragment to make its view again and checks that the mode survives.
 */
package com.calberio.pribevio.ui.home

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.config3.MainApplication
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp

/**
 * The home of the ITINERARY tab as the around-me deep link opens it, in the started application's
 * Koin: the map under the home sheet, the around-me mode, the detail sheet hidden until an item is
 * picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HomeAroundMeLinkJobTest {

    /**
     * Returned by pointKoinComposeAtThisApp; calling it undoes that pointing in tearDown.
     */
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
    fun theAroundMeLinkOpensTheHomeMapInAroundMeModeWithItsSheetOverTheMap() {
        // resolveUri returns the fragment and its arguments separately; the arguments must be set
        // before the fragment is added.
        val (fragment, args) = HomeDeepLinkRouter().resolveUri(Uri.parse("https://app/aroundme"))
        fragment.arguments = args
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() creates the activity, so the Material views in the
        // home's layout are built under a Material theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        // commitNow adds the fragment at once; the idle after it runs the work the view posts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val home = fragment as HomeFragment
        assertEquals(HomeViewModel.HomeMode.AROUND_ME, home.viewModel.currentMode)
        // The map container holds exactly one child, the map.
        assertEquals(1, home.binding.mapContainer.childCount)
        assertTrue(home.binding.homeBottomSheet.isShown)
        // No item is picked, so the detail sheet stays hidden.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(home.binding.detailBottomSheet).state)
    }

    @Test
    fun theDetailModeAfterTheLinkStaysWhenTheHomesViewIsMadeAgain() {
        val (fragment, args) = HomeDeepLinkRouter().resolveUri(Uri.parse("https://app/aroundme"))
        fragment.arguments = args
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val fragments = controller.setup().get().supportFragmentManager
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val home = fragment as HomeFragment
        // The mode is changed after the view exists; detach destroys the view and attach makes it
        // again, while the fragment and its view model stay.
        home.viewModel.setMode(HomeViewModel.HomeMode.AROUND_ME_DETAIL)
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        // Runs posted work so the remade view has settled before the mode is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(HomeViewModel.HomeMode.AROUND_ME_DETAIL, home.viewModel.currentMode)
    }
}
