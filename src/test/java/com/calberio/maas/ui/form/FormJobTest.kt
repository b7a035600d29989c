package com.calberio.maas.ui.form

import android.widget.Button
import android.widget.TextView
import app.config3.AppScreen
import app.config3.MainApplication
import com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import app.feature.modules.navigateToFragment
import androidx.core.os.bundleOf
import com.`is`.android.views.MainCalbeRio
import java.net.URL
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import org.robolectric.shadows.ShadowDialog
import server.StartedAppOnStubServer

/**
 * An operator's form in the started app: the car operator's details (the ticketing tab's other services list its
 * card), its LINK action, which opens the operator's login form (FormFragment); the user's name and password sent
 * links the operator on the back end and the screen goes back to the operator's details; a password the back end
 * refuses leaves it unlinked and the screen says why.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h891dp")
class FormJobTest {

    @get:Rule
    val startedApp = StartedAppOnStubServer()
    private val server get() = startedApp.server

    private fun <T> waitFor(read: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 15_000
        while (read() == null && System.currentTimeMillis() < deadline) {
            // The frames (layout, lists' items) run as the app's clock goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return read()
    }

    private fun linked(providerId: String): Boolean =
        URL(server.baseUrl() + "networks/1/services/details/$providerId").readText().contains("\"connected\":true")

    /** The car operator's details in the started app (as its services card opens them), its LINK action tapped. */
    private fun openTheCarsLoginForm(): Pair<MainCalbeRio, FormFragment> {
        val activity = AppScreen.launch() as MainCalbeRio
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]}}}""", AppNetwork::class.java))
        val navigation = activity.navigationController
        navigation.navigateToFragment(
            "com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment",
            bundleOf("intent-msp-id" to "CAR", "intent-msp-name" to "Cars"),
        )
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findNode(activity, "Link") } != null)
        assertTrue(AppScreen.click(activity, "Link"))
        val form = waitFor { navigation.currentFragment() as? FormFragment }
        assertTrue(AppScreen.describe(activity), form != null)
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findView(activity, "Your Cars account") } != null)
        return activity to form!!
    }

    /** The form's own button (the operator's details below it have a LINK action of the same name). */
    private fun send(form: FormFragment) {
        val button = AppScreen.views(form.requireView()).filterIsInstance<Button>().single { it.isShown && it.text == "Link" }
        button.performClick()
        AppScreen.idle()
    }

    @Test
    fun theCarsLoginFormSentWithTheUsersNameAndPasswordLinksTheCarsAndGoesBack() {
        val (activity, form) = openTheCarsLoginForm()
        assertFalse(linked("CAR"))

        assertTrue(AppScreen.type(activity, "User name", "ann"))
        assertTrue(AppScreen.type(activity, "Password", "secret"))
        send(form)

        assertTrue(AppScreen.describe(activity), waitFor { activity.navigationController.currentFragment() as? TelveToFragment } != null)
        assertTrue(linked("CAR"))
    }

    @Test
    fun aBlankPasswordTheBackEndRefusesLeavesTheCarsUnlinkedAndSaysWhy() {
        val (activity, form) = openTheCarsLoginForm()

        assertTrue(AppScreen.type(activity, "User name", "ann"))
        assertTrue(AppScreen.type(activity, "Password", " "))
        send(form)

        // The back end's refusal (a 400 with its message) is shown in the form's error alert.
        val alert = waitFor {
            ShadowDialog.getLatestDialog()?.takeIf { dialog ->
                AppScreen.views(dialog.window!!.decorView).any { (it as? TextView)?.text?.toString() == "A user name and a password are required" }
            }
        }
        assertTrue(AppScreen.describe(activity), alert != null)
        assertTrue(activity.navigationController.currentFragment() is FormFragment)
        assertFalse(linked("CAR"))
    }
}
