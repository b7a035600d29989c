/*
 * Builds nested response objects by hand and maps them with toNorraLinList and toNorraLin. A pass
 * set's clustering becomes its categories and its passes become its items, and entries lacking a
 * name or an id are dropped instead of failing the mapping.
 */
package app.transit.response

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NorraLinMapperTest {

    @Test
    fun passesAreMappedWithTheirNestedSets() {
        val response = NorraLinListResponse(
            publicTransportPass = NorraLinResponse(
                name = "Navigo", level = 0, display = true,
                transitPassesClustering = listOf(NorraLinResponse(name = "Zones", level = 1)),
                transitPasses = listOf(NorraLinItemResponse(id = "p1", name = "Month", activated = true)),
            ),
        )

        // Only the public transport set is given, so msp maps to null.
        val passes = response.toNorraLinList()

        val publicTransit = passes.publicTransit!!
        assertEquals("Navigo", publicTransit.name)
        assertEquals(listOf("Zones"), publicTransit.categories.map { it.name })
        assertEquals("p1", publicTransit.items.single().id)
        // activated carries over as enabled.
        assertEquals(true, publicTransit.items.single().enabled)
        assertNull(passes.msp)
    }

    @Test
    fun anItemOrSetThatCantBeMappedIsSkipped() {
        // One set without a name and one item without an id, each next to a valid one.
        val response = NorraLinResponse(
            name = "Navigo", level = 0,
            transitPassesClustering = listOf(NorraLinResponse(name = null, level = 1), NorraLinResponse(name = "Ok", level = 1)),
            transitPasses = listOf(NorraLinItemResponse(id = null), NorraLinItemResponse(id = "p2")),
        )

        val set = response.toNorraLin()

        assertEquals(listOf("Ok"), set.categories.map { it.name })
        assertEquals(listOf("p2"), set.items.map { it.id })
        // With activated not passed, the item maps to enabled false.
        assertEquals(false, set.items.single().enabled)
    }
}
