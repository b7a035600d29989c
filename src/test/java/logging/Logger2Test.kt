/*
 * Checks that Logger2 forwards its calls to Timber trees planted through it, with the expected
 * priority, tag, message and throwable. Each call is recorded in a RecordingTree as
 * "priority|tag|first message line|throwable message". Trees are uprooted after each test so that
 * no tree receives a later test's logs.
 */
package logging

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber
import android.util.Log

@RunWith(RobolectricTestRunner::class)
class Logger2Test {

    private class RecordingTree : Timber.Tree() {
        val lines = mutableListOf<String>()
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Timber appends the throwable's stack trace to the message on the lines that follow,
            // so only the first line is kept to make the record predictable.
            lines += "$priority|$tag|${message.lineSequence().first()}|${t?.message}"
        }
    }

    private val tree = RecordingTree()

    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun callsReachThePlantedTreesAtTheirLevel() {
        Logger2.plant(tree)

        // logMappingError is expected to log at ERROR with the type as its tag; for example,
        // ("LineResponse", 42) gives the message "LineResponse: 42".
        Logger2.logMappingError("LineResponse", 42, Exception("bad mode"))
        Logger2.info("refreshing %s", "favorites")
        Logger2.warn(IllegalStateException("no handler"), "Nothing registered")

        assertEquals(
            listOf(
                "${Log.ERROR}|LineResponse|LineResponse: 42|bad mode",
                "${Log.INFO}|null|refreshing favorites|null",
                "${Log.WARN}|null|Nothing registered|no handler",
            ),
            tree.lines
        )
    }

    @Test
    fun aMessageThatIsNoPatternKeepsItsText() {
        Logger2.plant(tree)
        // "100% done" is not a valid format pattern, and the expected record keeps its text with
        // the extra argument joined after a space, at DEBUG.
        Logger2.log("100% done", "extra")
        assertEquals("${Log.DEBUG}|null|100% done extra|null", tree.lines.single())
    }
}
