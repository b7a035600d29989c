/*
 * Runs the sign-in screen's forgotten-password and sign-up flows in the started main activity.
 * Each test opens sign-in from the user's space, works the views through AppScreen selectors (an
 * id after "#" or a visible text), and waits with idleUntil for the navigation controller's
 * current fragment or a view to change. setUp repoints Koin's Compose lookup at this app and keeps
 * the restore function, then starts the stub server with Ada's account. tearDown stops the server,
 * restores the Compose lookup, stops Koin and uproots Timber's trees.
 */
package com.`is`.android.stif.authentication.ui.login

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.config3.AppScreen
import app.config3.MainApplication
import com.`is`.android.R
import com.`is`.android.stif.authentication.ui.forget.StifForgetPasswordFragment
import com.`is`.android.stif.authentication.ui.registration.UserInfoFragment
import com.`is`.android.stif.authentication.ui.validation.ValidationFragment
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
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import server.idleUntil
import server.openSignInFromMySpace
import server.pointKoinComposeAtThisApp
import server.startServerWithAdasAccount

/**
 * The sign-in screen's two other ways, in the started main activity against the stub server's accounts: the
 * forgotten password (a reset link for a known account) and the sign-up, which makes the account and goes on to its
 * validation (the validation e-mail asked again with the account's password). Each ends back on the sign-in screen,
 * which tells the user to check the mailbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AccountHelpJobTest {

    private lateinit var server: StubServer
    /**
     * Holds the undo function that pointKoinComposeAtThisApp returns; tearDown calls it before
     * Koin is stopped.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = startServerWithAdasAccount()
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * The view found is cast to TextView, so a missing view or another view type makes the cast
     * throw and the test fail.
     */
    private fun text(activity: Activity, id: String) = (AppScreen.findView(activity, id) as TextView).text.toString()

    private fun MainCalbeRio.current() = navigationController.currentFragment()

    /** The message of the dialog the sign-in screen shows, once it is back. */
    private fun signInScreenMessage(activity: MainCalbeRio): String {
        // Waits for both the fragment and a showing dialog, as the dialog can appear only after
        // the navigation back.
        idleUntil { activity.current() is AuthenticationMainFragment && ShadowDialog.getLatestDialog()?.isShowing == true }
        // The latest dialog is non-null here because the wait above required it to be showing.
        return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_message).text.toString()
    }

    @Test
    fun aForgottenPasswordSendsTheResetLinkOfAKnownAccountOnly() {
        val activity = openSignInFromMySpace()
        AppScreen.type(activity, "#email_input", "mary@example.org")
        AppScreen.click(activity, "#btn_forgot_passwd")
        idleUntil { activity.current() is StifForgetPasswordFragment }
        // The address typed on the sign-in screen is carried into the reset form.
        assertEquals("mary@example.org", text(activity, "#et_email_info_input"))

        // This address has no account on the stub server, so the reset form shows its
        // unknown-email error and stays open.
        AppScreen.click(activity, "#btn_info_name_submit")
        idleUntil { AppScreen.findView(activity, "#reset_password_error")?.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.stif_authentication_email_unknown), text(activity, "#reset_password_error"))

        AppScreen.type(activity, "#et_email_info_input", "ada@example.org")
        // Ada's account exists, so the reset is sent and the flow returns to the sign-in screen.
        AppScreen.click(activity, "#btn_info_name_submit")

        assertTrue(signInScreenMessage(activity).contains("ada@example.org"))
    }

    @Test
    fun aSignUpMakesTheAccountThenItsValidationEmailIsAskedWithItsPassword() {
        val activity = openSignInFromMySpace()
        // The sign-up link is found by its visible text rather than by an id.
        AppScreen.click(activity, activity.getString(R.string.stif_authentication_register_question))
        idleUntil { activity.current() is UserInfoFragment }
        AppScreen.type(activity, "#registration_firstname", "Mary")
        AppScreen.type(activity, "#registration_lastname", "Somerville")
        AppScreen.type(activity, "#registration_email", "mary@example.org")
        AppScreen.type(activity, "#registration_password", "n4vy-pass")
        AppScreen.type(activity, "#registration_password_confirmation", "n4vy-pass")
        AppScreen.click(activity, "#btn_info_name_submit")
        // A complete, matching form makes the account and moves on to the validation step with the
        // email filled in.
        idleUntil { activity.current() is ValidationFragment }
        assertEquals("mary@example.org", text(activity, "#email_input"))

        // A password other than the one just chosen is refused with the credentials error.
        AppScreen.type(activity, "#password_input", "s3cret-pass")
        AppScreen.click(activity, "#btn_login_submit")
        idleUntil { AppScreen.findView(activity, "#login_error")?.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.stif_authentication_credentials_unknown), text(activity, "#login_error"))

        AppScreen.type(activity, "#password_input", "n4vy-pass")
        // The sign-up password is accepted, which leads back to sign-in with the new address in
        // the dialog and in the email field.
        AppScreen.click(activity, "#btn_login_submit")

        assertTrue(signInScreenMessage(activity).contains("mary@example.org"))
        assertEquals("mary@example.org", text(activity, "#email_input"))
    }
}
