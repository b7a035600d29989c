/*
 * An end-to-end Robolectric test of buying the partner's pass with a code. It launches the app's
 * activity with a signed-in user, navigates to the purchase screen and clicks the code card. It
 * waits for the redirect page's caption, accepts, and checks the URL handed to the web view
 * fragment. setUp points Koin Compose at this app and binds the card SDK. tearDown undoes that
 * before stopping Koin and uprooting Timber trees.
 */
package obbeza.redirect

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config3.AppScreen
import app.config3.MainApplication
import app.userinfo.consent.UserFlowSource
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.ticketing.obbeza.ObbezaPurchaseFragment
import com.`is`.android.billetique.nfc.ticketing.obbeza.webviews.ObbezaWebViewFragment
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.bindCardSdk
import server.pointKoinComposeAtThisApp
import server.signedInUser

/**
 * The partner's pass bought with a code, in the started app: from its purchase screen the code choice opens the
 * redirect page (ObbezaRedirectFragment, on the view model the ticketing module binds), whose button opens the
 * partner's page for the signed-in user's e-mail, with no card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ObbezaCodePurchaseJobTest {

    /**
     * Undo action returned by pointKoinComposeAtThisApp, called in tearDown.
     */
    private lateinit var restore: () -> Unit

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
        bindCardSdk(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        restore()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Idles and sleeps up to 300 rounds (about 6 seconds of sleep), then asserts the condition
     * once more with the screen's description as the failure message.
     */
    private fun idleUntil(activity: MainCalbeRio, condition: () -> Boolean) {
        var tries = 0
        while (!condition() && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(AppScreen.describe(activity), condition())
    }

    @Test
    fun aPurchaseByCodeOpensThePartnersPageForTheUsersEmail() {
        // Loaded before launch so the screens opened later see a user flow emitting the signed-in
        // user once.
        loadKoinModules(module { factory<UserFlowSource> { UserFlowSource { flowOf(signedInUser()) } } })
        val activity = AppScreen.launch() as MainCalbeRio
        val navigation = activity.navigationController

        navigation.navigateTo(ObbezaPurchaseFragment())
        idleUntil(activity) { activity.findViewById<View>(R.id.obbeza_purchase_with_code_cardview)?.isShown == true }
        // Clicked only once the card is shown, so the click reaches a laid-out view.
        activity.findViewById<View>(R.id.obbeza_purchase_with_code_cardview).performClick()

        // The page's caption is written when the partner's address arrives, with the button's action.
        idleUntil(activity) {
            navigation.currentFragment() is ObbezaRedirectFragment &&
                activity.findViewById<TextView>(R.id.obbeza_redirection_text)?.text?.isNotEmpty() == true
        }
        activity.findViewById<View>(R.id.accept_redirection_button).performClick()

        idleUntil(activity) { navigation.currentFragment() is ObbezaWebViewFragment }
        // The e-mail comes from signedInUser, and support_id is null because no card is involved.
        assertEquals(
            "http://localhost/?email=ada@example.org&support=code&support_id=null",
            navigation.currentFragment()!!.arguments?.getString("INTENT_URL"),
        )
    }
}
