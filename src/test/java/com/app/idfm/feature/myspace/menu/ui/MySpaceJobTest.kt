package com.app.idfm.feature.myspace.menu.ui

import androidx.appcompat.app.AppCompatActivity
import app.config3.AppScreen
import app.config3.MainApplication
import com.`is`.android.stif.authentication.ui.login.StifLoginViewModel
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp
import server.startServerWithAdasAccount

/**
 * The MY_SPACE tab (MySpaceFragment) on the started app: once Ada signs in through the login screen's view model
 * against the stub server, the tab greets her by her first name in place of the sign-in prompt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MySpaceJobTest {

    private lateinit var server: StubServer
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

    @Test
    fun theSignedInUserIsGreetedByHerFirstName() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MySpaceFragment()).commitNow()
        idleUntil { AppScreen.semanticsNodes(activity).isNotEmpty() }
        assertNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Ada"))

        val login = KoinJavaComponent.getKoin().get<StifLoginViewModel>().apply {
            form.email.data = "ada@example.org"
            form.password.data = "s3cret-pass"
            doLogin()
        }
        idleUntil { login.connectedEvent.value != null && AppScreen.findNode(activity, "Ada") != null }

        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Ada"))
    }
}
