/*
 * Renders the lines list's data content, holding one recent line and no other lines, above its
 * error content in a Robolectric activity. It then checks the screen's composed texts for both the
 * lines header and the error's retry label. Koin's compose context is pointed at this app before
 * each test and restored afterwards.
 */
package app.lineitem.compose

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ExperimentalMaterialApi
import app.config3.AppScreen
import app.config3.MainApplication
import app.line2.Line
import app.resources6.StringIds2
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import schedules.lines.state.LinesState
import theme.AppTheme

/** What a schedules tab's lines list shows (LinesFragmentCompose's content): the recent lines and the error's retry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LinesContentTest {

    /**
     * Holds the undo that pointKoinComposeAtThisApp returns; setUp sets it and tearDown calls it,
     * so it is initialised before any test body runs.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        // The finally stops Koin and removes the Timber trees even if restoring throws, so the
        // next test starts from a fresh Koin context.
        try {
            restoreKoinCompose()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun recentLinesComeUnderTheLinesHeaderAndTheRetryButtonSaysWhatItDoes() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The line is read from JSON with Gson; only id, sName and mode are given, and the fields
        // absent from the JSON are not set.
        val recent = Gson().fromJson("""{"id": "L:B21", "sName": "21", "mode": "BUS"}""", Line::class.java)
        activity.setContent {
            AppTheme {
                Column {
                    LinesDataContent(LinesState.Success(emptyList(), listOf(recent)), null)
                    LinesErrorContent { }
                }
            }
        }
        // Idling the main looper lets the composition run before the texts are read.
        shadowOf(Looper.getMainLooper()).idle()

        val texts = AppScreen.composeTexts(activity)
        // Each text is matched by its ending, ": " plus the label, so whatever prefix composeTexts
        // puts in front does not matter; the whole list is the failure message.
        assertTrue(texts.toString(), texts.any { it.endsWith(": " + activity.getString(StringIds2.linesHeader)) })
        assertTrue(texts.toString(), texts.any { it.endsWith(": " + activity.getString(StringIds2.linesErrorAction)) })
    }
}
