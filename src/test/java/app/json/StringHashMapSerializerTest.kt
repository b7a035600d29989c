/*
 * Checks that StringHashMapSerializer writes a StringHashMap as JSON, with its entries nested
 * under a "data" key.
 */
package app.json

import com.calberio.emy.core.database.converters.StringHashMap
import org.junit.Assert.assertEquals
import org.junit.Test

class StringHashMapSerializerTest {

    @Test
    fun mapIsStoredAsItsDataObject() {
        val stored = StringHashMapSerializer().serialize(StringHashMap(hashMapOf("walk" to "WALKING")))
        assertEquals("""{"data":{"walk":"WALKING"}}""", stored)
    }
}
