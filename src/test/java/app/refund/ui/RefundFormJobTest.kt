/*
 * Checks the refund form end to end on the started app. The test launches the main activity and
 * navigates to a RefundFragment. It then finds the number field, the message field and the button
 * by their view id names and submits the form twice. The first try uses a short number and expects
 * an error dialog while the form stays current. The second uses an accepted number and expects the
 * confirmation fragment to receive the request map. setUp points Koin's Compose context at this
 * app, and tearDown undoes that before stopping Koin.
 */
package app.refund.ui

import android.widget.TextView
import app.config3.AppScreen
import app.config3.MainApplication
import app.resources3.ResourceIds2
import app.sav.confirmation.SavConfirmationFragment
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.pointKoinComposeAtThisApp
import server.waitFor

/**
 * The refund request of the after-sales menus (RefundFragment, as the phone, pass and watch menus open it) on the
 * started app: a registration number that is not 6 to 10 digits is refused with its message and the form stays; a
 * valid number with a message is handed on to the confirmation step as a second request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RefundFormJobTest {

    /**
     * The undo action returned by pointKoinComposeAtThisApp, kept so tearDown can call it.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        // Restored before stopKoin, while the app's Koin is still running.
        restoreKoinCompose()
        stopKoin()
        // Removes the logging trees the app planted at start, so they do not carry into the next
        // test.
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aMalformedNumberIsRefusedAndAValidOneGoesToConfirmation() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.navigateTo(RefundFragment())
        // If waitFor yields null because no RefundFragment appeared, the test fails with a
        // description of the activity's screen.
        val form = waitFor { activity.navigationController.currentFragment() as? RefundFragment }
            ?: throw AssertionError(AppScreen.describe(activity))
        val views = AppScreen.views(form.requireView())
        // single() fails when no view, or more than one, has that id name, so a layout change
        // shows up here and not as a wrong click.
        fun field(id: String) = views.single { AppScreen.idName(it) == id } as TextView
        val number = field("textInput")
        val message = views.filter { AppScreen.idName(it) == "inputField" }.single() as TextView

        // The message is set once, so both submissions carry the same comment.
        message.text = "Charged twice for my monthly pass"
        // Five digits, one short of the accepted range.
        number.text = "12345"
        field("loginBtn").performClick()
        // Lets the click's work finish before the dialog is read.
        AppScreen.idle()
        // When no dialog is showing, orEmpty() gives an empty list, so the assertion below fails
        // with its description rather than throwing.
        val refused = ShadowDialog.getLatestDialog()?.window?.decorView?.let { AppScreen.views(it) }.orEmpty()
            .mapNotNull { (it as? TextView)?.text?.toString() }
        assertEquals(AppScreen.describe(activity), true, refused.contains(activity.getString(ResourceIds2.error_incorrect_number)))
        // Clears the refusal so it cannot be mistaken for a dialog from the second submission.
        ShadowDialog.getLatestDialog().dismiss()
        // The refusal must not navigate away: the same form instance is still current.
        assertEquals(form, activity.navigationController.currentFragment())

        // Eight digits, inside the accepted range.
        number.text = "12345678"
        field("loginBtn").performClick()
        val confirmation = waitFor { activity.navigationController.currentFragment() as? SavConfirmationFragment }
            ?: throw AssertionError(AppScreen.describe(activity))
        // The whole map is compared, so an extra or missing key fails as well as a wrong value.
        assertEquals(
            mapOf(
                SavApiKey.CODE_SAV.param to SavApiCategory.SECOND_REQUEST.id,
                SavApiKey.USER_COMMENT.param to "Charged twice for my monthly pass",
                SavApiKey.REGISTRATION_NUMBER.param to "12345678",
            ),
            confirmation.map,
        )
    }
}
