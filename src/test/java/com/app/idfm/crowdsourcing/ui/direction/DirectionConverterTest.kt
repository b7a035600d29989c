/*
 * Checks that a transport direction turned into a crowdsourcing choice keeps its display text and
 * type, and uses that text as its id.
 */
package com.app.idfm.crowdsourcing.ui.direction

import app.line3.Direction.DirectionType
import com.app.idfm.crowdsourcing.data.model.Direction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.calberio.model.core.data.transport.Direction as DirectionTransport

class DirectionConverterTest {

    @Test
    fun lineDirectionBecomesACrowdsourcingChoiceKeyedByItsName() {
        val item = DirectionTransport(display = "Mairie d'Ivry", direction = DirectionType.OUTWARD).toDirectionItem()

        assertEquals(Direction("Mairie d'Ivry", DirectionType.OUTWARD, "Mairie d'Ivry"), item)
        assertEquals("Mairie d'Ivry", item.id)
        // Only the direction type differs here, so the diff callback's match rests on the id
        // alone.
        assertTrue(DirectionItemDiffCallback.areItemsTheSame(item, item.copy(directionType = DirectionType.RETURN)))
    }
}
