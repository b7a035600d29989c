package app.mellero

import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.repository.contract.StateSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.dortazo.state.LanlaLinState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.openSignInFromMySpace
import server.pointKoinComposeAtThisApp
import server.startServerWithAdasAccount
import server.waitFor

/**
 * Signed in on the app's own sign-in screen (my space's), the user is the app's signed-in user for the screens that
 * read it: the NL subscription entry (MelleRoViewModel) sees her connected, and the after-sales items' check
 * (StateSource's first user) finds her at once. The ticketing back end (sis/) is this stub server's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class MelleRoAfterSignInJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = startServerWithAdasAccount()
        loadKoinModules(module { single<String>(named("SIS_ENV_URL")) { server.baseUrl() + "sis/" } })
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun afterTheSignInTheNlSubscriptionAndTheAfterSalesSeeTheUserSignedIn() {
        val activity = openSignInFromMySpace()
        AppScreen.type(activity, "#email_input", "ada@example.org")
        AppScreen.type(activity, "#password_input", "s3cret-pass")
        AppScreen.click(activity, "#btn_login_submit")
        idleUntil { AppScreen.findNode(activity, "Ada") != null }

        val koin = KoinJavaComponent.getKoin()
        assertNotNull(runBlocking { koin.get<StateSource>()().first() })
        val viewModel = koin.get<MelleRoViewModel>()
        val state = waitFor { viewModel.contractInfoFlow.value as? LanlaLinState.Data }
        assertEquals(true, state?.isUserConnected)
    }
}
