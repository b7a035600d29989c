/*
 * Checks that toListItem turns a line Direction into a DirectionItem that carries its display text
 * twice along with its way. It also checks that DirectionItemDiffCallback treats rows with the
 * same text as the same item, but with different contents when the way differs.
 */
package app.directions

import app.direction.DirectionItem
import app.line3.Direction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DirectionMapperTest {

    @Test
    fun lineDirectionBecomesARowNamedAfterItsDestination() {
        val item = Direction(display = "La Défense", direction = Direction.DirectionType.RETURN).toListItem()

        assertEquals(DirectionItem("La Défense", Direction.DirectionType.RETURN, "La Défense"), item)
    }

    @Test
    fun rowsAreMatchedByTheirTextAndRedrawnWhenTheWayChanges() {
        val outward = Direction(display = "Château de Vincennes").toListItem()
        val sameName = Direction(display = "Château de Vincennes", direction = Direction.DirectionType.RETURN).toListItem()
        val other = Direction(display = "La Défense").toListItem()

        // Same text with a different way counts as the same row, yet it fails areContentsTheSame
        // and is redrawn.
        assertTrue(DirectionItemDiffCallback.areItemsTheSame(outward, sameName))
        assertFalse(DirectionItemDiffCallback.areContentsTheSame(outward, sameName))
        assertFalse(DirectionItemDiffCallback.areItemsTheSame(outward, other))
    }
}
