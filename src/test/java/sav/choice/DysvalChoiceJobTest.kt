package sav.choice

import android.os.Looper
import app.config3.MainApplication
import app.sav2.Token
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.bindCardSdk

/**
 * The validation problem choice of the after-sales watch and pass screens (SavDysvalChoiceFragment):
 * the started app's view model reads the support through the card SDK; with no card to read, the three
 * choices (report, software destruction, refund) are offered instead of the report screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class DysvalChoiceJobTest {

    @Before
    fun setUp() {
        bindCardSdk(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun withNoValidationReadTheChoicesAreOffered() {
        val viewModel = KoinJavaComponent.getKoin().get<DysvalChoiceViewModel>()
        repeat(500) {
            if (viewModel.uiState.value == ChoiceState.Loading) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        assertEquals(ChoiceState.Empty, viewModel.uiState.value)
        assertEquals(
            listOf(Token.Report, Token.Destruction, Token.DysvalRefund),
            viewModel.buildChoiceItems(isWatch = true).map { it.category }
        )
    }
}
