/*
 * Drives ensureFineLocationPermission on a Robolectric AppCompatActivity with fake launchers and
 * reads the dialog it leaves showing. A custom ActivityResultRegistry records each launch input in
 * launched instead of starting anything, so the tests see which permissions were requested or
 * which intent was sent. The cancelled and asked counters count the two callbacks. check builds
 * the RequestLocation, runs the check and idles the main looper so any dialog is up before the
 * assertions.
 */
package app.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import app.config3.MainApplication
import app.resources6.StringIds2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The fine location check that the alert settings screen runs before turning on the out-of-range alerts
 * (PrilaRelFragment.hasLocation: ensureFineLocationPermission with ASK_PERMISSION and a settings launcher):
 * which dialog it shows, and what its buttons launch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PermissionDialogsTest {

    /**
     * The theme is applied to the activity before setup() runs onCreate, so the dialogs are built
     * against a Material Components theme.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
    }.setup().get()

    /** What each launcher was launched with. */
    private val launched = mutableListOf<Any?>()
    /**
     * onLaunch only records the input and never dispatches a result, so the callbacks registered
     * below never run.
     */
    private val registry = object : ActivityResultRegistry() {
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
            launched += input
        }
    }
    /**
     * Both launchers share this one registry and therefore the one launched list; registering with
     * a key needs no lifecycle owner.
     */
    private val permissionLauncher = registry.register("permissions", ActivityResultContracts.RequestMultiplePermissions()) {}
    private val settingsLauncher = registry.register("settings", ActivityResultContracts.StartActivityForResult()) {}
    private var cancelled = 0
    private var asked = 0

    @After
    fun stop() = stopKoin()

    /**
     * The defaults are the alert settings screen's call: a settings launcher and ASK_PERMISSION.
     * The result is true only in the test where fine location has been granted.
     */
    private fun check(withSettings: Boolean = true, behaviour: PermissionRequestMode = PermissionRequestMode.ASK_PERMISSION): Boolean {
        val request = RequestLocation(
            resultLauncher = permissionLauncher,
            settingsLauncher = if (withSettings) settingsLauncher else null,
            behaviour = behaviour,
        )
        // The first callback increments cancelled and the second asked; the tests expect asked as
        // soon as the first dialog is shown, and cancelled only after its positive button.
        return activity.ensureFineLocationPermission(request, { cancelled++ }, { asked++ })
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Null when no dialog has been shown since the last reset; the cast fails if the latest dialog
     * is not an AlertDialog.
     */
    private fun shownDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun AlertDialog.texts(): List<String> {
        // Lists each view followed by all its descendants, depth first.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // Only TextViews that are shown count, so empty or hidden slots of the dialog do not
        // appear.
        return all(window!!.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    }

    private fun AlertDialog.press(button: Int) {
        // performClick goes through the button's listener; idling then lets the dismissal and the
        // launch run.
        getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withoutThePermissionTheRationaleAsksForFineLocationOnOkAndCallsOnCancelOnCancel() {
        assertFalse(check())
        assertEquals(1, asked)
        val dialog = shownDialog()!!
        assertTrue(dialog.isShowing)
        val texts = dialog.texts()
        assertTrue(texts.contains(activity.getString(StringIds2.locationPermissionTitle)))
        assertTrue(texts.contains(activity.getString(StringIds2.locationPermissionMessage)))
        // OK sits in the negative slot: it closes the dialog and asks for fine location, with coarse location as
        // Android 12 and later require.
        dialog.press(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(dialog.isShowing)
        // One launch whose input is the array of fine then coarse location, compared as a list.
        assertEquals(listOf(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)), launched.map { (it as Array<*>).toList() })
        assertEquals(0, cancelled)

        // A second check on the same activity: its positive button calls onCancel, and launched
        // keeps only the one entry from before.
        check()
        shownDialog()!!.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, cancelled)
        assertEquals(1, launched.size)
    }

    @Test
    fun afterARefusalTheRationaleSendsToTheAppSettingsOrAsksDirectlyOrStaysSilent() {
        // With the rationale flag set, the check shows the rationale dialog instead of the first
        // one, and asked stays 0.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true)

        assertFalse(check())
        val dialog = shownDialog()!!
        assertEquals(0, asked)
        assertTrue(dialog.texts().contains(activity.getString(StringIds2.location_rationale_title)))
        // Only an OK button; back does not close it.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown)
        dialog.press(DialogInterface.BUTTON_NEGATIVE)
        // The single launch is now an Intent for the settings launcher, not a permission array.
        val settings = launched.single() as Intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent's data is a package: URI with the app's own package name.
        assertEquals("package:${activity.packageName}", settings.data.toString())

        // Without a settings launcher the permission is asked for with no dialog.
        ShadowDialog.reset()
        launched.clear()
        check(withSettings = false)
        assertNull(shownDialog())
        // Without a settings launcher only fine location is requested, without the coarse location
        // of the first path.
        assertEquals(listOf(ACCESS_FINE_LOCATION), (launched.single() as Array<*>).toList())

        // The start-up check never shows a rationale.
        launched.clear()
        // The rationale flag is still set here; even so, nothing is shown and nothing is launched.
        check(behaviour = PermissionRequestMode.DO_NOT_SHOW_RATIONALE)
        assertNull(shownDialog())
        assertTrue(launched.isEmpty())
    }

    @Test
    fun withThePermissionNothingIsShown() {
        // Granting on the shadow application makes the check return true at once, with no dialog
        // and no callback.
        shadowOf(activity.application).grantPermissions(ACCESS_FINE_LOCATION)
        assertTrue(check())
        assertNull(shownDialog())
        assertEquals(0, asked)
    }
}
