/*
 * Opens the TAXI provider's details in TelveToJobTest's shell, taps Link and checks the web
 * sign-in page and what a redirect from it does. setUp installs a network whose only brand is TAXI
 * and stores a signed-in token before any screen opens. Each test reaches the WebView through
 * openTheTaxiSignInPage, then either has the stub's page rendered and its button clicked, or hands
 * the WebViewClient a built redirect. Results are read twice: from the dialog the app shows, and
 * from the server's own details record through linked.
 */
package com.calberio.maas.ui.services

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.feature.modules.navigateToFragment
import com.calberio.maas.ui.serveractionviews.telveto.TelveToJobTest
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StartedAppOnStubServer
import server.WebRenderer
import server.storeSignedInToken

/**
 * A provider's web sign-in page: the LINK action of the taxi operator (whose sign-in flow is "webview") opens it from
 * the provider's details; it loads the provider's sign-in address with the signed-in user's token, and the provider's
 * redirect with a sign-in code links the provider and says so; a code the back end refuses links nothing and says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class ServicesWebViewJobTest {

    @get:Rule
    val startedApp = StartedAppOnStubServer()
    /**
     * Read through the rule, so each test reaches the server started for it.
     */
    private val server get() = startedApp.server

    @Before
    fun setUp() {
        // The TAXI brand is what the details screen resolves for the id TAXI passed below.
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id":1,"brands":{"TAXI":{"id":"TAXI","name":"Taxis","modes":[]}}}""", AppNetwork::class.java))
        // Stored before any screen opens; the page load is later checked for an Authorization
        // header built from it, "bearer token-ada".
        storeSignedInToken()
    }

    /**
     * Idles the looper and sleeps 20 ms per round until read() is non-null or 10 s pass, then
     * returns one last read, which may still be null; callers assert on it or fail through !!.
     */
    private fun <T> waitFor(read: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        while (read() == null && System.currentTimeMillis() < deadline) {
            AppScreen.idle()
            Thread.sleep(20)
        }
        return read()
    }

    /**
     * Asks the stub server directly, not the app, whether a provider is linked; the answer is true
     * only when the returned text holds "connected":true exactly, with no space.
     */
    private fun linked(providerId: String): Boolean =
        URL(server.baseUrl() + "networks/1/services/details/$providerId").readText().contains("\"connected\":true")

    /**
     * Builds a request shaped like a main-frame redirect, so shouldOverrideUrlLoading can be
     * driven without loading a page; only the URL varies.
     */
    private fun redirect(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * Searches the views AppScreen.views lists under root for a TextView whose text equals text
     * exactly.
     */
    private fun textIn(root: View, text: String): View? =
        AppScreen.views(root).firstOrNull { (it as? TextView)?.text?.toString() == text }

    /** The taxi operator's details, its LINK action tapped: the sign-in page's web view. */
    private fun openTheTaxiSignInPage(activity: TelveToJobTest.ShellActivity): WebView {
        AppScreen.idle()
        // The details are opened directly with the TAXI id and name as arguments.
        activity.host.navigateToFragment(
            "com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment",
            bundleOf("intent-msp-id" to "TAXI", "intent-msp-name" to "Taxis"),
        )
        AppScreen.idle()
        // Link must show before it is tapped; the tap then leads to the web page fragment.
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findNode(activity, "Link") } != null)
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Link"))
        // Null if the web page never becomes current; the next wait then yields null and !! fails
        // the test.
        val page = waitFor { activity.host.currentFragment() as? ServicesWebViewFragment }
        // The first WebView in the page fragment's view is the one the tests drive.
        return waitFor { page?.view?.let { AppScreen.views(it).filterIsInstance<WebView>().firstOrNull() } }!!
    }

    /**
     * Only the latest dialog is looked at; polling goes on until that dialog's window holds the
     * text, so an earlier dialog with other text does not match.
     */
    private fun dialogSaying(text: String) =
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { textIn(it.window!!.decorView, text) != null } }

    @Test
    fun theTaxiLinkOpensItsSignInPageAndItsRedirectLinksTheTaxis() {
        val activity = Robolectric.buildActivity(TelveToJobTest.ShellActivity::class.java).setup().get()
        val webView = openTheTaxiSignInPage(activity)
        // The sign-in page must load from the stub's authorize/TAXI address.
        assertEquals(server.baseUrl() + "authorize/TAXI", waitFor { shadowOf(webView).lastLoadedUrl })
        assertEquals("bearer token-ada", shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
        // Before sign-in the server records TAXI as unlinked, so the later true comes from this
        // flow.
        assertFalse(linked("TAXI"))

        // The provider's page (the stub's), its Sign in followed, sends the app to its redirect address with a sign-in code.
        WebRenderer.loadPages(activity)
        // The click on the rendered stub page is what sends the app to its redirect with a code.
        assertTrue(AppScreen.describe(activity), WebRenderer.click(activity, "Sign in"))
        // The success dialog is awaited before the server is asked, so the app has finished
        // linking by then.
        assertTrue(AppScreen.describe(activity), dialogSaying(activity.getString(strings.StringIds.linkSuccessTitle)) != null)
        assertTrue(linked("TAXI"))
    }

    @Test
    fun aCodeTheBackEndRefusesLeavesTheTaxisUnlinkedAndSaysSo() {
        val activity = Robolectric.buildActivity(TelveToJobTest.ShellActivity::class.java).setup().get()
        val webView = openTheTaxiSignInPage(activity)

        // The redirect carries an empty code; the client must still take it (true), and the back
        // end's refusal must bring the alert.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect("app://services/taxi?code=")))
        assertTrue(AppScreen.describe(activity), dialogSaying(activity.getString(strings.StringIds.okAlertMessage)) != null)
        assertFalse(linked("TAXI"))
    }

    @Test
    fun aCodeHoldingAnEncodedPercentSignLinksTheTaxis() {
        val activity = Robolectric.buildActivity(TelveToJobTest.ShellActivity::class.java).setup().get()
        val webView = openTheTaxiSignInPage(activity)

        // The code is "taxi-7%": the redirect carries it percent-encoded once, as a query does.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect("app://services/taxi?code=taxi-7%25")))
        // The redirect holds "%25", one encoded "%"; success and a linked record on the server are
        // expected.
        assertTrue(AppScreen.describe(activity), dialogSaying(activity.getString(strings.StringIds.linkSuccessTitle)) != null)
        assertTrue(linked("TAXI"))
    }
}
