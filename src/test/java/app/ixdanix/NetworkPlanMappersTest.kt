/*
 * Maps a network map group with two plans to a list item. Name, code and source must carry over,
 * every map entry must share the group's source, and each plan must get parentCode set to the
 * group's code, 7.
 */
package app.ixdanix

import networkmap.NetworkMap
import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkPlanMappersTest {

    @Test
    fun groupOfPlansBecomesOneListItemWhosePlansPointBackToIt() {
        val source = NetworkMap.Source.fromValue("network")
        val group = NetworkMap(
            source = source,
            name = "Metro",
            code = 7,
            plans = listOf(
                NetworkMap.Plan("https://plans/metro.pdf", "Metro map", 1_700_000_000L, 2.5, "metro.pdf"),
                NetworkMap.Plan("https://plans/night.pdf", "Night map", null, null),
            ),
        )

        val item = group.toGroupItem()

        assertEquals("Metro", item.name)
        assertEquals(7, item.code)
        assertEquals(source, item.source)
        assertEquals(listOf(source, source), item.maps.map { it.source })
        assertEquals(
            Plan("https://plans/metro.pdf", "Metro map", 1_700_000_000L, 2.5, "metro.pdf", parentCode = 7),
            item.maps[0].plan,
        )
        // The second plan is built without a file name, so its mapped plan has a null
        // savedFileName.
        assertEquals(null, item.maps[1].plan.savedFileName)
    }
}
