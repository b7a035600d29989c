/*
 * Renders ErrorScreen inside AppTheme in a bare Robolectric ComponentActivity, runs the main
 * looper until idle, and then searches the collected compose texts for the retry label. Before
 * each test, Koin's Compose lookup is pointed at this app. After each test it is restored, and
 * Koin and the Timber trees are torn down even if the restore throws.
 */
package disruptions.components

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.config3.AppScreen
import app.config3.MainApplication
import app.resources.StringIds
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import theme.AppTheme

/** What the disruptions screen shows when it has nothing to show (its error screen). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ErrorScreenTest {

    /**
     * Undo callback returned by pointKoinComposeAtThisApp. It is set in setUp and invoked once in
     * tearDown.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        // Because of the finally block, stopKoin and uprootAll still run when the restore throws,
        // so the next test does not start on this test's Koin.
        try {
            restoreKoinCompose()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    @Test
    fun theRetryButtonSaysWhatItDoes() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                ErrorScreen(onRetry = { })
            }
        }
        // Running the main looper until idle executes the work queued by setContent, so the
        // composed texts exist before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        val texts = AppScreen.composeTexts(activity)
        // A text matches when it ends with ": " followed by the label, so any prefix before the
        // colon is accepted. The whole text list is the failure message.
        assertTrue(texts.toString(), texts.any { it.endsWith(": " + activity.getString(StringIds.errorScreenButtonLabel)) })
    }
}
