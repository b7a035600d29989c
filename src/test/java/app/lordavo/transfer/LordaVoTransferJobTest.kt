package app.lordavo.transfer

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.token.CachedUser
import app.token.TokenDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import progress.LordaVoStep
import progress.ProgressStep

/**
 * The NA transfer from the pass to the phone (LordaVoTransferViewModel as the ticketing module binds it): with no
 * demat installed the flow asks to install it; signed out it asks the login, and once signed in it goes on to the
 * support's attachment to the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LordaVoTransferJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun LordaVoTransferViewModel.waitForStep(step: ProgressStep): ProgressStep? {
        val end = System.currentTimeMillis() + 10_000
        while (state.value?.progressStep != step && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return state.value?.progressStep
    }

    @Test
    fun theDematAsksTheInstallThenTheLoginThenChecksTheSupportOnceSignedIn() {
        val transfer = KoinJavaComponent.getKoin().get<LordaVoTransferViewModel> {
            parametersOf(SavedStateHandle(mapOf("intent-progress-step" to LordaVoStep.CHECK_DEMAT_INSTALLED)))
        }

        transfer.checkDematIsInstalled()
        assertEquals(LordaVoStep.INSTALL_DEMAT, transfer.state.value?.progressStep)

        transfer.checkIfUserIsConnected()
        assertEquals(LordaVoStep.ASK_TO_CONNECT, transfer.waitForStep(LordaVoStep.ASK_TO_CONNECT))

        runBlocking {
            KoinJavaComponent.getKoin().get<TokenDataSource>()
                .storeUserToken(CachedUser("token-ada", "r", System.currentTimeMillis() + 3_600_000L, "local", "bearer"))
        }
        transfer.onLoginResult()
        assertEquals(
            LordaVoStep.CHECK_SUPPORT_ATTACHED_TO_ACCOUNT,
            transfer.waitForStep(LordaVoStep.CHECK_SUPPORT_ATTACHED_TO_ACCOUNT),
        )
    }
}
