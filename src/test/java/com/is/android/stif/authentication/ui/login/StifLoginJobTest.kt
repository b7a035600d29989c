/*
 * Drives StifLoginViewModel, taken from the Koin graph that ClosedAddressApplication starts,
 * against the stub server holding Ada's account. logIn fills the view model's form and calls
 * doLogin. Each test then waits with idleUntil on its observable state: connectedEvent for a
 * success, hasErrors and loginError for a refusal, and per-field errors for input that is rejected
 * locally. The last test goes through the inflated login layout, so the typed text and clicks
 * reach the same view model through the layout's bindings. tearDown stops the server, Koin and
 * Timber's trees.
 */
package com.`is`.android.stif.authentication.ui.login

import app.config3.ClosedAddressApplication
import app.token.TokenDataSource
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.databinding.StifLoginFragmentBinding
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.stif.authentication.dal.local.managers.StifUserManager
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.startServerWithAdasAccount

/**
 * Sign-in through the login screen's view model as the application binds it, against the stub
 * server's accounts (made by the app's own sign-up call).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class StifLoginJobTest {

    private lateinit var server: StubServer
    /**
     * A getter, so each access looks up the Koin instance started for the current test's
     * application.
     */
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        server = startServerWithAdasAccount()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Sets both form fields, then starts the sign-in; the result arrives later, so callers wait on
     * the view model's state.
     */
    private fun logIn(email: String, password: String): StifLoginViewModel =
        koin.get<StifLoginViewModel>().apply {
            form.email.data = email
            form.password.data = password
            doLogin()
        }

    @Test
    fun aKnownAccountSignsInAndItsProfileIsPublishedAndSaved() {
        val tokens = koin.get<TokenDataSource>()

        // The spaces around the address do not stop the sign-in, and the profile read back has the
        // plain address.
        val viewModel = logIn(" ada@example.org ", "s3cret-pass")
        // Either outcome ends the wait, so a refused sign-in shows up in the assertions below
        // instead of as a timeout.
        idleUntil { viewModel.connectedEvent.value != null || viewModel.hasErrors.get() }

        assertTrue(runBlocking { tokens.isLoggedIn() })
        assertFalse(viewModel.hasErrors.get())
        // peekContent reads the event without marking it handled.
        assertEquals(StifLoginViewModel.ConnectStatus.CONNECTED, viewModel.connectedEvent.value?.peekContent())
        val user = koin.get<AuthenticationRepository>().currentUser.value
        assertEquals(listOf("ada@example.org", "Ada", "Lovelace"), listOf(user?.email, user?.firstName, user?.lastName))
        val saved = runBlocking { koin.get<StifUserManager>().retrieve() }
        assertEquals(listOf("ada@example.org", "Ada", "Lovelace"), listOf(saved?.email, saved?.firstName, saved?.lastName))
    }

    @Test
    fun aWrongPasswordShowsTheCredentialsErrorAndKeepsTheUserSignedOut() {
        // The password differs only in the case of its last letter, and the server refuses it.
        val viewModel = logIn("ada@example.org", "s3cret-pasS")
        // isLogin turning false marks that the request is finished.
        idleUntil { viewModel.isLogin.value == false }

        assertTrue(viewModel.hasErrors.get())
        assertEquals(R.string.stif_authentication_credentials_unknown, viewModel.loginError.get())
        assertFalse(runBlocking { koin.get<TokenDataSource>().isLoggedIn() })
    }

    @Test
    fun anInvalidEmailIsRefusedOnItsFieldBeforeAnyRequest() {
        // With no "@" the address fails local validation. isLogin stays null, so no sign-in was
        // started, and only the email field carries an error.
        val viewModel = logIn("ada.example.org", "s3cret-pass")

        assertEquals(null, viewModel.isLogin.value)
        assertFalse(viewModel.hasErrors.get())
        assertTrue(viewModel.form.email.hasError.get())
        assertEquals(R.string.stif_authentication_email_invalid, viewModel.form.email.error.get())
        assertFalse(viewModel.form.password.hasError.get())
    }
    @Test
    fun theLoginLayoutShowsAWrongPasswordsErrorThenSignsInWithTheRightOne() {
        val viewModel = koin.get<StifLoginViewModel>()
        // The layout's Material widgets need a MaterialComponents theme to inflate.
        val themed = ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val binding = StifLoginFragmentBinding.inflate(LayoutInflater.from(themed))
        binding.viewModel = viewModel
        // The screen's sign-in action, without its keyboard step.
        binding.handler = StifLoginActionHandler({}, {}, { viewModel.doLogin() }, {})
        // Applies the view model to the views now, because the test never sets the form directly
        // and relies on the layout's bindings to carry the typed text.
        binding.executePendingBindings()

        binding.emailInput.setText("ada@example.org")
        binding.passwordInput.setText("wrong-pass")
        binding.btnLoginSubmit.performClick()
        idleUntil { viewModel.isLogin.value == false }
        // Runs the bindings again so the error view reflects the view model's new state before it
        // is checked.
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.loginError.visibility)
        assertEquals(themed.getString(R.string.stif_authentication_credentials_unknown), binding.loginError.text.toString())

        binding.passwordInput.setText("s3cret-pass")
        binding.btnLoginSubmit.performClick()
        idleUntil { viewModel.connectedEvent.value != null }
        binding.executePendingBindings()
        assertEquals(StifLoginViewModel.ConnectStatus.CONNECTED, viewModel.connectedEvent.value?.peekContent())
        assertTrue(runBlocking { koin.get<TokenDataSource>().isLoggedIn() })
        // A successful sign-in hides the earlier error again.
        assertEquals(View.GONE, binding.loginError.visibility)
    }
}
