/*
 * Checks that Gson maps a geocoding body onto BnaResponse: version and features are read, the
 * first feature's properties come through, and a feature with no properties key gets null
 * properties without failing the parse.
 */
package com.calberio.repository.searchplace.api.bna

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BnaResponseTest {

    @Test
    fun aGeocodingAnswerParsesIntoFeaturesAndVersion() {
        val body = """{"version":"draft","features":[{"properties":{"id":"75056_1","city":"Paris"}},{}]}"""

        val response = Gson().fromJson(body, BnaResponse::class.java)

        assertEquals("draft", response.version)
        assertEquals(2, response.features!!.size)
        assertEquals("Paris", response.features!![0].properties!!.city)
        assertEquals("75056_1", response.features!![0].properties!!.id)
        assertNull(response.features!![1].properties)
    }
}
