/*
 * Checks that TransportZoneOption and OdTripOption decoded from JSON compare and hash by value. It
 * also checks that options become unequal when the zone order differs, when the zone list is null
 * rather than empty, or when the trip ids differ.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ProductOptionModelsTest {

    /**
     * ignoreUnknownKeys lets JSON with extra fields decode instead of failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun decodedOptionsCompareByValue() {
        val zone = json.decodeFromString(TransportZoneOption.serializer(), """{"zoneIds":["1","2"]}""")
        val trip = json.decodeFromString(OdTripOption.serializer(), """{"originId":"a","destinationId":"b"}""")

        assertEquals(TransportZoneOption(listOf("1", "2")), zone)
        assertEquals(TransportZoneOption(listOf("1", "2")).hashCode(), zone.hashCode())
        assertEquals(OdTripOption("a", "b", null), trip)
        // Set equality also goes through hashCode, and the two-argument OdTripOption must equal
        // the decoded trip whose third field is null.
        assertEquals(setOf(OdTripOption("a", "b")), setOf(trip))
    }

    @Test
    fun zoneOrderAndTripIdsMakeOptionsDiffer() {
        assertNotEquals(TransportZoneOption(listOf("1", "2")), TransportZoneOption(listOf("2", "1")))
        assertNotEquals(TransportZoneOption(null), TransportZoneOption(emptyList()))
        assertNotEquals(OdTripOption("a", "b", "t1"), OdTripOption("a", "b", "t2"))
    }
}
