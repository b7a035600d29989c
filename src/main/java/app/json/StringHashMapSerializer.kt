/*
 * Encodes a StringHashMap to a JSON string with kotlinx.serialization.
 */
package app.json

import com.calberio.emy.core.database.converters.StringHashMap
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class StringHashMapSerializer {
    private val json = Json {
        // This setting only affects decoding, so it does not change the output of serialize.
        ignoreUnknownKeys = true
    }

    fun serialize(value: StringHashMap): String {
        return json.encodeToString(value)
    }
}
