package app.sav.ui

import android.os.Looper
import app.config3.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The watch check of the after-sales recharge help (SavWatchCheckContentFragment): the started
 * app's view model asks the watch for a pending operation; with no watch to answer, the screen
 * shows its empty state instead of loading on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavWatchCheckJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun withNoWatchToAnswerTheCheckEndsEmpty() {
        val viewModel = KoinJavaComponent.getKoin().get<SavWatchCheckViewModel>()
        repeat(500) {
            if (viewModel.state.value != SavWatchState.Loading) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(SavWatchState.Empty, viewModel.state.value)
    }
}
