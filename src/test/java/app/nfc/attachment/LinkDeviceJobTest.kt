package app.nfc.attachment

import account.state.ConsentType
import account.state.OtherError
import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.bindCardSdk
import server.signInWithMobilityAccount
import server.waitFor

/**
 * Linking this phone to the signed-in account (LinkDeviceFragment's view model as the ticketing module binds it,
 * with its attach use case): a phone with no ticketing support installed has no card to link, so the attach ends
 * in an error that is not a network one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LinkDeviceJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        bindCardSdk(RuntimeEnvironment.getApplication())
        server = StubServer.start(0)
        server.signInWithMobilityAccount("connect-ada")
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aPhoneWithNoSupportInstalledIsNotLinked() {
        val viewModel = KoinJavaComponent.getKoin().get<LinkCurrentDeviceViewModel> { parametersOf(SavedStateHandle()) }

        viewModel.attachDevice()

        assertEquals(OtherError(false, ConsentType.NoTarget), waitFor { viewModel.state.value as? OtherError })
    }
}
