package com.app.idfm.maas.ui

import app.layout2.Rocket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The services screen's feed items, as di15's FeedItemFactory (RocketItemMapper) makes them from the
 * layout's rocket.
 */
@RunWith(RobolectricTestRunner::class)
class RocketItemMapperTest {

    @Test
    fun cardSectionsBecomeTitledItemsAndOtherSectionsAreSkippedKeepingTheirIndex() {
        val rocket = Rocket(
            sections = listOf(
                Rocket.Section.ItemSection(flowCard = Rocket.FlowCard(Rocket.FlowCard.FlowCardAction.AvailableTicketFlow), title = "x"),
                Rocket.Section.ComposedSection(cards = emptyList(), title = "carsharing", actions = emptyList()),
                Rocket.Section.ComposedSection(cards = emptyList(), title = "no_such_string", actions = emptyList()),
            )
        )

        val items = RocketItemMapper().createItems(RuntimeEnvironment.getApplication(), rocket).map { it as MspCardViewItem }

        assertEquals(listOf("id-cards-1", "id-cards-2"), items.map { it.id })
        // The title is a string resource name; one that names no string gives an empty title.
        assertEquals(listOf("Carsharing", ""), items.map { it.title })
    }
}
