package contract.check

import app.config3.MainApplication
import app.sav2.SavNlHomeItem
import app.sav2.Token
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.waitFor

/**
 * The NL after-sales entries (NlGalriTiaViewModel as the ticketing module binds it): the three requests listed; signed
 * out an entry asks for the sign-in, signed in with an NL contract in force (Ada's, on the stub server) it is selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlGalriTiaJobTest {

    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
    }

    private fun NlGalriTiaViewModel.pick(item: SavNlHomeItem): String {
        var outcome = "nothing"
        runBlocking {
            dispatchItem(item, { outcome = "login" }, { outcome = "no nfc" }, { outcome = "nfc" }, { outcome = "init" },
                { outcome = "no contract" }, { outcome = "selected ${it.category}" })
        }
        return outcome
    }

    @Test
    fun anEntryAsksForTheSignInThenIsSelectedForAUserWithAnNlContract() {
        val signedOut = KoinJavaComponent.getKoin().get<NlGalriTiaViewModel>()
        val entries = waitFor { signedOut.state.value.singleOrNull() }!!
        assertEquals(listOf(Token.ContestBill, Token.PersonalInfo, Token.OtherRequest), entries.map { it.category })
        assertEquals("login", signedOut.pick(entries[0]))

        server = StubServer.start(0).also { it.signInWithMobilityAccount("connect-ada") }
        val signedIn = KoinJavaComponent.getKoin().get<NlGalriTiaViewModel>()
        assertEquals("selected ${Token.OtherRequest}", signedIn.pick(entries[2]))
    }
}
