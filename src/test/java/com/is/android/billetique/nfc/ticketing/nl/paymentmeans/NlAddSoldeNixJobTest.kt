package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.config3.AppScreen
import app.config3.MainApplication
import app.payment.SoldeNixStatus
import app.res.StringResourceCatalog
import app.resources3.ResourceIds2
import com.calberio.core.utilities.result.Result
import com.`is`.android.views.MainCalbeRio
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.StubServer
import server.pointKoinComposeAtThisApp
import server.signInWithMobilityAccount

/**
 * Adding a payment mean by open banking in the started app (NLAddSoldeNixFragment, the subscription's payment step
 * with open banking on): the mean's name is sent to the back end (the local stub), whose SEPA mandate page opens in
 * SignSepaWebviewFragment; the bank's answer closes both screens: signed, the account has the new payment mean;
 * refused, the user is told and the account is as it was. Without open banking (AddSoldeNixFragment) the form sends
 * the account's IBAN as well.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlAddSoldeNixJobTest {

    private lateinit var server: StubServer
    private lateinit var restore: () -> Unit

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        server.signInWithMobilityAccount("connect-ada")
    }

    @After
    fun tearDown() {
        try {
            server.stop()
            restore()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun idleUntil(activity: MainCalbeRio, condition: () -> Boolean) {
        var tries = 0
        while (!condition() && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(AppScreen.describe(activity), condition())
    }

    /** Names the new payment mean and asks for it; gives the mandate's web view once it shows. */
    private fun addPaymentMean(activity: MainCalbeRio, name: String): WebView {
        val navigation = activity.navigationController
        navigation.navigateTo(NLAddSoldeNixFragment.newInstance(AddSoldeNixFlow.SUBSCRIPTION))
        val field = { AppScreen.semanticsNodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }
        idleUntil(activity) { field() != null }
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
        AppScreen.idle()
        assertTrue(AppScreen.click(activity, text(StringResourceCatalog.add_payment_mean_button)))
        idleUntil(activity) { navigation.currentFragment() is SignSepaWebviewFragment }
        return AppScreen.views(navigation.currentFragment()!!.requireView()).filterIsInstance<WebView>().single()
    }

    /** The bank's page (the stub's) of the mandate the web view shows. */
    private fun bankPage(webView: WebView) = URL(shadowOf(webView).lastLoadedUrl).readText()

    /** The bank leads the web view to [address]: what the screen does with it (true: the web view does not load it). */
    private fun leadTo(webView: WebView, address: String): Boolean {
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(address)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        return webView.webViewClient.shouldOverrideUrlLoading(webView, request).also { AppScreen.idle() }
    }

    /** Signs the mandate on the bank's page with the account's [iban]; gives where the bank then leads. */
    private fun signAtTheBank(webView: WebView, iban: String): String {
        val action = Regex("""<form action="([^"]+)"""").find(bankPage(webView))!!.groupValues[1]
        val signed = URL("$action?iban=$iban").openConnection() as HttpURLConnection
        signed.instanceFollowRedirects = false
        assertEquals(302, signed.responseCode)
        return signed.getHeaderField("Location")
    }

    private fun meansOfTheAccount() = runBlocking {
        (KoinJavaComponent.getKoin().get<GetPaymentMeansUseCase>()(forceRefresh = true) as Result.Success).data
    }

    @Test
    fun theNamedMeansMandateIsSignedAtTheBankAndBothScreensClose() {
        val activity = AppScreen.launch() as MainCalbeRio
        val before = activity.navigationController.currentFragment()

        val webView = addPaymentMean(activity, "Joint account")
        assertTrue(bankPage(webView), "Joint account" in bankPage(webView))

        assertTrue(leadTo(webView, signAtTheBank(webView, "FR7630006000011234567890189")))
        assertSame(before, activity.navigationController.currentFragment())
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        val added = meansOfTheAccount().single { it.name == "Joint account" }
        assertEquals("FR76 **** 0189" to SoldeNixStatus.VERIFIED, added.code to added.status)
    }

    @Test
    fun aMandateRefusedAtTheBankIsToldFailedAndBothScreensClose() {
        val activity = AppScreen.launch() as MainCalbeRio
        val before = activity.navigationController.currentFragment()

        val webView = addPaymentMean(activity, "Savings 2")
        val refuse = Regex("""<a href="([^"]+)">Refuse</a>""").find(bankPage(webView))!!.groupValues[1]
        assertTrue(leadTo(webView, refuse))
        assertSame(before, activity.navigationController.currentFragment())
        assertEquals(text(ResourceIds2.sepaSignatureFailed), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Account 31", "Account 32", "Savings"), meansOfTheAccount().map { it.name })
    }

    @Test
    fun withoutOpenBankingTheMeanIsAddedWithTheIbanTypedInTheForm() {
        val activity = AppScreen.launch() as MainCalbeRio
        val navigation = activity.navigationController
        val before = navigation.currentFragment()
        navigation.navigateTo(AddSoldeNixFragment.newInstance(AddSoldeNixFlow.CONTRACT))
        idleUntil(activity) { AppScreen.findView(activity, "#iban_edit") != null }
        assertTrue(AppScreen.type(activity, "#name_edit", "Rent account"))
        assertTrue(AppScreen.type(activity, "#iban_edit", "FR76 3000 6000 0112 3456 7890 189"))
        assertTrue(AppScreen.click(activity, "#submit_button"))
        idleUntil(activity) { navigation.currentFragment() is SignSepaWebviewFragment }
        val webView = AppScreen.views(navigation.currentFragment()!!.requireView()).filterIsInstance<WebView>().single()

        // The bank has the IBAN the form sent: signing asks for none.
        assertTrue(leadTo(webView, signAtTheBank(webView, "")))
        assertSame(before, navigation.currentFragment())
        val added = meansOfTheAccount().single { it.name == "Rent account" }
        assertEquals("FR76 **** 0189", added.code)
    }
}
