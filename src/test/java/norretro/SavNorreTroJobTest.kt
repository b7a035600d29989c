package norretro

import android.os.Looper
import app.config3.MainApplication
import app.sav2.Token
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The after-sales ticketing choice (SavNorreTroFragment, opened from the after-sales home): the
 * started app's view model offers the phone and the pass (the watch only with its companion app),
 * and choosing the pass goes on without the pending-operation check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavNorreTroJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun SavNorreTroViewModel.awaitItems(): NorreTroState {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewState.value is NorreTroState.Items) return viewState.value
            Thread.sleep(10)
        }
        return viewState.value
    }

    @Test
    fun theChoiceOffersPhoneAndPassAndThePassSkipsThePendingCheck() {
        val viewModel = KoinJavaComponent.getKoin().get<SavNorreTroViewModel>()

        val items = (viewModel.awaitItems() as NorreTroState.Items).items
        assertEquals(listOf(Token.Phone, Token.Pass), items.map { it.category })

        var continued = false
        viewModel.onPreSelect(items.last()) { continued = true }
        repeat(100) { if (!continued) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue(continued)
        assertTrue(viewModel.viewState.value is NorreTroState.Items)
    }
}
