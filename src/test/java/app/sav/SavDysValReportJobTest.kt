package app.sav

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.config3.AppScreen
import app.config3.MainApplication
import app.resources3.ResourceIds2
import app.sav.confirmation.SavConfirmationFragment
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import com.`is`.android.views.MainCalbeRio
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
import server.waitFor

/**
 * The report of a validation dysfunction (SavDysValReportFragment, from the validation problem choice) on the started
 * app: with no message the form flags the field and stays; with one, the confirmation screen opens with the
 * report's category and a comment made of the form's fields, and (signed out) asks for the sign-in before sending.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavDysValReportJobTest {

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
    fun aReportNeedsItsMessageAndThenGoesToTheConfirmationWithTheFieldsInItsComment() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.navigateTo(SavDysValReportFragment())
        val report = waitFor { activity.navigationController.currentFragment() as? SavDysValReportFragment }
            ?: throw AssertionError(AppScreen.describe(activity))
        val send = activity.getString(ResourceIds2.submitButtonLabel)

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, send))
        assertTrue(report.viewModel.uiState.value.showRequiredField)
        assertEquals(report, activity.navigationController.currentFragment())

        // The form's text fields in their order: station or line first, the message last.
        val fields = AppScreen.semanticsNodes(activity).mapNotNull { it.config.getOrNull(SemanticsActions.SetText) }
        fields.first().action?.invoke(AnnotatedString("Line 4"))
        fields.last().action?.invoke(AnnotatedString("The gate refused my pass"))
        AppScreen.idle()
        var confirmation: SavConfirmationFragment? = null
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is SavConfirmationFragment) confirmation = f
            }
        }, true)
        AppScreen.click(activity, send)

        // The confirmation sends a report for a signed-in user only: signed out, it opens the sign-in.
        waitFor { confirmation } ?: throw AssertionError(AppScreen.describe(activity))
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findView(activity, "#btn_login_submit") } != null)
        val sent = confirmation!!.map
        assertEquals(SavApiCategory.DYSVAL_REPORT.id, sent[SavApiKey.CODE_SAV.param])
        val comment = sent[SavApiKey.USER_COMMENT.param].orEmpty()
        assertTrue(comment, comment.startsWith("The gate refused my pass") && "Line 4" in comment)
    }
}
