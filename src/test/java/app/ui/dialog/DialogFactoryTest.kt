/*
 * Checks the dialogs `DialogFactory` shows on a Robolectric activity: their texts with and without
 * an operator, which callback each button runs, and that the dialog closes. Each show call is
 * followed by idling the main looper, so the dialog is actually shown before its views are read.
 * The `text` and `click` helpers look views up by id, and `click` also idles the looper so work
 * posted by the button runs before the assertions.
 */
package app.ui.dialog

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import analytics.FeedbackTracker
import app.resources6.StringIds2
import app.resources6.ViewIds
import com.calberio.model.core.data.network.AppNetwork
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's operator dialogs (AlertDialogs, as di15's coreModule binds DialogFactory): the texts they
 * show for a brand or without one, and the blocks their buttons run before closing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogFactoryTest {

    /**
     * The theme is set before `setup()` runs the activity's creation, so dialogs built on it use a
     * Material theme.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
    }.setup().get()

    /**
     * The tracker gets null for all eight of its arguments.
     */
    private val dialogs = DialogFactory(FeedbackTracker(null, null, null, null, null, null, null, null))

    /**
     * An operator parsed from JSON with id CAR, name "Cars" and no modes. Its name appears in the
     * dialog texts.
     */
    private val cars = Gson().fromJson("""{"id":"CAR","name":"Cars","modes":[]}""", AppNetwork.Operator::class.java)

    /**
     * `!!` fails the test if the dialog has no view with that id.
     */
    private fun DialogInterface.text(id: Int) = (this as AlertDialog).findViewById<TextView>(id)!!.text.toString()

    private fun DialogInterface.click(id: Int) {
        (this as AlertDialog).findViewById<View>(id)!!.performClick()
        // Runs what the click posted, such as the dismiss, before the caller checks `isShowing`.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theLinkNeededDialogNamesTheBrandAndItsFirstButtonRunsThePositiveBlockAndCloses() {
        var positive = 0
        var negative = 0
        // Counters show which callback a button ran, and how often.
        val dialog = dialogs.showLinkToServicesNeededAlertDialog(cars, activity, { positive++ }, { negative++ })
        shadowOf(Looper.getMainLooper()).idle()

        // The operator's name "Cars" is put into both the title and the detail text.
        assertEquals("Link your Cars account", dialog.text(ViewIds.infoText))
        assertEquals("Link your account to Cars to use this service.", dialog.text(ViewIds.detailTitle))
        assertEquals("Sign in", dialog.text(ViewIds.detailPrimaryButton))
        assertEquals("Not now", dialog.text(ViewIds.detailTertiaryButton))

        // The primary button runs the positive block exactly once, leaves the negative one alone,
        // and closes the dialog.
        dialog.click(ViewIds.detailPrimaryButton)
        assertEquals(1, positive)
        assertEquals(0, negative)
        assertFalse((dialog as AlertDialog).isShowing)
    }

    @Test
    fun withoutABrandTheGenericTextsShowAndTheSecondButtonRunsTheNegativeBlock() {
        var negative = 0
        val dialog = dialogs.showLinkToServicesNeededAlertDialog(null, activity, {}, { negative++ })
        shadowOf(Looper.getMainLooper()).idle()

        // With no operator, the title falls back to the generic string resource.
        assertEquals(activity.getString(strings.StringIds.linkNeededTitle), dialog.text(ViewIds.infoText))
        // The tertiary button runs the negative block and also closes the dialog.
        dialog.click(ViewIds.detailTertiaryButton)
        assertEquals(1, negative)
        assertFalse((dialog as AlertDialog).isShowing)
    }

    @Test
    fun theFavoriteSavedDialogShowsTheButtonLabelItIsGiven() {
        val dialog = dialogs.showAddToFavoritesSuccessDialog(activity, "Saved", "Favorite saved", StringIds2.ok) {}
        shadowOf(Looper.getMainLooper()).idle()

        // The primary button shows the text of the string resource id passed in.
        assertEquals(activity.getString(StringIds2.ok), dialog.text(ViewIds.detailPrimaryButton))
    }

    @Test
    fun aDialogWithOneActionHidesTheSecondButton() {
        val dialog = dialogs.showInfoAlert(activity) {}
        shadowOf(Looper.getMainLooper()).idle()

        // With a single action, the tertiary button is GONE rather than just empty.
        assertEquals(View.GONE, (dialog as AlertDialog).findViewById<View>(ViewIds.detailTertiaryButton)!!.visibility)
    }
}
