/*
 * Builds bare Line and BoardLineDisruption beans with setters only and asks DisruptionListBuilder
 * which disruption the tram line shows. The disruption list is chosen so that one expected winner
 * checks three things at once: MEDIUM ranking below HIGH, ties broken by list order, and
 * disruptions of other lines being ignored.
 */
package ui.disruptions

import app.line2.Line
import com.`is`.android.domain.disruptions.BoardLineDisruption
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which disruption a line of the traffic board shows: the most severe of those that concern it. */
@RunWith(RobolectricTestRunner::class)
class DisruptionListBuilderTest {

    /**
     * Each line gets only an id, so a line is told apart from others by its id alone.
     */
    private fun line(id: String) = Line().apply { setLineId(id) }

    private fun disruption(id: String, criticity: String, vararg lines: Line) = BoardLineDisruption().apply {
        setId(id)
        setCriticity(criticity)
        setLines(lines.toList())
    }

    @Test
    fun theMostSevereDisruptionOfTheLineWinsAndTheFirstOneOnATie() {
        val tram = line("L:T3")
        val bus = line("L:B21")
        val slowdown = disruption("D:1", "MEDIUM", tram)
        val works = disruption("D:2", "HIGH", tram, bus)
        val closure = disruption("D:3", "HIGH", tram)
        val busOnly = disruption("D:4", "HIGH", bus)
        val builder = DisruptionListBuilder()

        // For the tram, slowdown (MEDIUM) loses. works and closure are both HIGH, and works comes
        // first in the list. busOnly is also HIGH but does not list the tram.
        assertSame(works, builder.findWorstDisruption(tram, listOf(slowdown, works, closure, busOnly)))
        // L:M1 is listed by none of the disruptions, so there is nothing to show and the result is
        // null.
        assertNull(builder.findWorstDisruption(line("L:M1"), listOf(slowdown, works, busOnly)))
    }
}
