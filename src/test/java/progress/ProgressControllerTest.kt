/*
 * Checks, on the app's Koin graph under Robolectric, that a ProgressController publishes no state
 * until a step is restored from saved state, and that later updates then carry the given step and
 * display flag.
 */
package progress

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ProgressControllerTest {

    @After
    fun stopTheApplicationsKoin() {
        // Stops the global Koin context so the next test's application can start a fresh one, and
        // removes every planted Timber tree.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun stepsShowOnlyOnceTheFlowStartedFromTheStepItWasOpenedAt() {
        val progress = KoinJavaComponent.getKoin().get<ProgressController>()

        // Opened without a step: the screen is not part of a flow and shows no progress.
        progress.updateProgress(RematNaStep.CHECK_USER_CONNECTED)
        assertNull(progress.state.value)

        progress.restoreFromSavedState(SavedStateHandle(mapOf("intent-progress-step" to LordaVoStep.CHECK_USER_CONNECTED)))
        // Restoring the saved step sets that step and turns the display on.
        assertEquals(ProgressState(LordaVoStep.CHECK_USER_CONNECTED, true), progress.state.value)

        // With shouldDisplayProgression false, the state takes the new step but its flag becomes
        // false.
        progress.updateProgress(LordaVoStep.CHECK_DEMAT_PENDING, shouldDisplayProgression = false)
        assertEquals(ProgressState(LordaVoStep.CHECK_DEMAT_PENDING, false), progress.state.value)
    }
}
