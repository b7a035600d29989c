/*
 * Runs Robolectric tests of the signed-in profile screen against the stub server: its shown data,
 * its photo, edit and terminate buttons, and saving an edited first name. setUp redirects Koin's
 * Compose lookup, starts the stub server with the test account, and binds the named SIS_ENV_URL
 * string to the stub's "sis/" path. Every test begins with openProfile, which signs in and waits
 * for the profile to load. Each test then taps one control and waits for the target fragment or
 * dialog. dialogView reads dialogs, which sit outside the activity's view tree.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.userinfos

import android.view.View
import android.widget.TextView
import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import com.app.idfm.feature.personalspace.personalinfo.ui.photo.EditPhotoFragment
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.base.BaseContentWebViewFragment
import editinfo.EditPersonalInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.openSignInFromMySpace
import server.pointKoinComposeAtThisApp
import server.startServerWithAdasAccount

/**
 * Ada signs in on the started app against the stub server; my space's "personal info" opens her profile screen
 * (PersonalInfoFragment), whose cards show her profile as the ticketing back end gives it (GET /me); its photo card
 * opens the photo editor and its edit button the profile's edit screen, whose Save sends the changes (PUT /me).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class, qualifiers = "w360dp-h2400dp")
class SignedInProfileJobTest {

    /**
     * Replaced in setUp for each test and stopped first in tearDown.
     */
    private lateinit var server: StubServer
    /**
     * Restores Koin's Compose lookup; tearDown calls it before stopKoin.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = startServerWithAdasAccount()
        // The ticketing back end's address, as the environment's setting gives it, on this run's stub server.
        loadKoinModules(module { single(named("SIS_ENV_URL")) { server.baseUrl() + "sis/" } })
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Signs in with the stub account, opens "Personal info" and returns the activity once the
     * profile's loaded surname shows. It fails the test if the current fragment is not
     * PersonalInfoFragment.
     */
    private fun openProfile(): MainCalbeRio {
        val activity = openSignInFromMySpace()
        AppScreen.type(activity, "#email_input", "ada@example.org")
        AppScreen.type(activity, "#password_input", "s3cret-pass")
        AppScreen.click(activity, "#btn_login_submit")
        idleUntil { AppScreen.findNode(activity, "Personal info") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Personal info"))
        // The surname comes from the stub server's profile response, so seeing it proves the read
        // has finished, not just that navigation happened.
        idleUntil { AppScreen.findNode(activity, "Lovelace") != null }
        assertTrue(activity.navigationController.currentFragment() is PersonalInfoFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Lovelace"))
        return activity
    }

    @Test
    fun theProfileShowsAdasDataAndItsPhotoCardOpensThePhotoEditor() {
        val activity = openProfile()
        // The button is found through its string resource, so the lookup follows the app's own
        // label in the test locale.
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, activity.getString(R.string.photoButtonDescription)))
        idleUntil { activity.navigationController.currentFragment() is EditPhotoFragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is EditPhotoFragment)
    }

    @Test
    fun theProfilesEditButtonOpensTheProfileEditScreen() {
        val activity = openProfile()
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, activity.getString(R.string.changeInfosButton)))
        idleUntil { activity.navigationController.currentFragment() is EditPersonalInfoFragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is EditPersonalInfoFragment)
    }

    @Test
    fun theTerminateButtonOpensTheAccountClosingPage() {
        val activity = openProfile()
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, activity.getString(R.string.terminateAccount)))
        idleUntil { activity.navigationController.currentFragment() is BaseContentWebViewFragment }
        // If the wait above timed out on another fragment, this cast throws instead of failing an
        // assertion.
        val page = activity.navigationController.currentFragment() as BaseContentWebViewFragment
        // The page's address travels in the fragment's "INTENT_HTML" argument.
        assertEquals("https://help.transit-agency.example/account/close", page.requireArguments().getString("INTENT_HTML"))
    }

    @Test
    fun theEditScreensSaveKeepsTheChangedFirstName() {
        val activity = openProfile()
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, activity.getString(R.string.changeInfosButton)))
        idleUntil { AppScreen.findNode(activity, "Ada") != null }
        // The edit screen's first-name field is found by the text it currently shows and then
        // retyped.
        assertTrue(AppScreen.describe(activity), AppScreen.type(activity, "Ada", "Augusta"))
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Save"))
        // Dialogs are not in the activity's view tree, so the confirmation is looked up through
        // dialogView.
        idleUntil { dialogView("Changes saved") != null }
        assertNotNull(AppScreen.describe(activity), dialogView("Changes saved"))

        // The back end keeps it: the profile read again shows it.
        dialogView("Done")!!.performClick()
        // Closing the dialog returns to the profile, whose reload from the stub must now show the
        // new first name.
        idleUntil { AppScreen.findNode(activity, "Augusta") != null }
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Augusta"))
    }

    /**
     * Looks at only the latest dialog Robolectric recorded and returns its first TextView whose
     * text equals the given one exactly. It returns null if there is no dialog, no window or no
     * match.
     */
    private fun dialogView(text: String): View? = ShadowDialog.getLatestDialog()?.window?.decorView
        ?.let { AppScreen.views(it) }?.firstOrNull { (it as? TextView)?.text?.toString() == text }
}
