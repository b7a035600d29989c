/*
 * Builds BaseContentWebViewActivity from intents made the way the app's screens make them and
 * checks what the page does on creation. The first test lets the shell's navigation controller
 * start the page, captures the intent Robolectric recorded, and builds the activity from that same
 * intent. The second takes its intent from AltetroCardRedirector's target. The third drives the
 * page's WebChromeClient geolocation prompt for two origins and records each answer. Each test
 * runs between pointKoinComposeAtThisApp and its undo, and Koin is stopped in a finally block.
 */
package com.`is`.android.views.base

import android.content.Intent
import android.widget.TextView
import app.bottombar.launchActivity
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.ViewIds
import com.app.idfm.myspace.menu.ui.components.AltetroCardRedirector
import com.`is`.android.billetique.nfc.R
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import webview.WebViewArgs

/**
 * The in-app web page (BaseContentWebViewActivity), started by name as the screens start it: a page opened from the
 * navigation shell loads its address under its title; a page marked to open outside hands its address to the browser
 * and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ContentWebViewJobTest {

    /**
     * Undo function from pointKoinComposeAtThisApp, called first in tearDown.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        try {
            restoreKoinCompose()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    @Test
    fun aPageOpenedFromTheShellLoadsItsAddressUnderItsTitle() {
        val main = AppScreen.launch() as MainCalbeRio
        main.navigationController.launchActivity(
            "com.is.android.views.base.BaseContentWebViewActivity",
            WebViewArgs.create("https://privacy.example.org/trackers", R.string.my_altetro_titles_card),
        )
        // Robolectric records started activities instead of launching them, so the page is built
        // by hand from the recorded intent.
        val started = shadowOf(main).nextStartedActivity

        val page = Robolectric.buildActivity(BaseContentWebViewActivity::class.java, started).setup().get()

        assertEquals("https://privacy.example.org/trackers", shadowOf(page.webView).lastLoadedUrl)
        // The title view shows the string resource passed in WebViewArgs.
        assertEquals(page.getString(R.string.my_altetro_titles_card), page.findViewById<TextView>(ViewIds.title).text.toString())
    }

    @Test
    fun aPageMarkedToOpenOutsideGoesToTheBrowserAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        // invoke returns a target holding a class name and a bundle, turned here into an explicit
        // intent with Class.forName.
        val target = AltetroCardRedirector("https://plans.example.org/card").invoke(app)
        val intent = Intent(app, Class.forName(target.clazz)).putExtras(target.bundle!!)

        val page = Robolectric.buildActivity(BaseContentWebViewActivity::class.java, intent).setup().get()

        val browser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://plans.example.org/card", browser.dataString)
        assertTrue(page.isFinishing)
        // A null last URL shows nothing was loaded into the web view before the page closed.
        assertEquals(null, shadowOf(page.webView).lastLoadedUrl)
    }

    @Test
    fun aPageThatNeedsTheLocationGetsItForItsOwnOriginOnly() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BaseContentWebViewActivity::class.java)
            .putExtras(WebViewArgs.create("https://maps.example.org/near", R.string.my_altetro_titles_card))
            .putExtra("NEED_LOCATION", true)
        val page = Robolectric.buildActivity(BaseContentWebViewActivity::class.java, intent).setup().get()
        val granted = mutableMapOf<String, Boolean>()
        val chrome = shadowOf(page.webView).webChromeClient

        // Each callback records its origin and whether access was allowed; the first origin is the
        // page's own scheme and host, and the second is not.
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example.org/") { origin, allow, _ -> granted[origin] = allow }
        chrome.onGeolocationPermissionsShowPrompt("https://ads.example.net/") { origin, allow, _ -> granted[origin] = allow }

        // Comparing the whole map also checks that no other origin was recorded.
        assertEquals(mapOf("https://maps.example.org/" to true, "https://ads.example.net/" to false), granted)
    }
}
