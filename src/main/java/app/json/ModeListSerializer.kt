/*
 * Turns a list of modes into a JSON object that maps each mode's name to its type key. It builds a
 * plain hash map and hands it, wrapped in a StringHashMap, to StringHashMapSerializer for
 * encoding.
 */
package app.json

import mobility.Mode
import com.calberio.emy.core.database.converters.StringHashMap
import kotlinx.serialization.json.Json
import transport.mode.toModeName
import transport.mode.typeToKey

class ModeListSerializer {
    private val json = Json {
        ignoreUnknownKeys = true
    }

    fun serialize(list: List<Mode>): String {
        val lastMap = StringHashMapSerializer()
        val tempMap = hashMapOf<String, String>()
        list.forEach{
            // If two modes share a name, the later one overwrites the earlier entry, and an empty
            // list gives an empty map.
            tempMap[it.toModeName()] = it.type.typeToKey()
        }

        return lastMap.serialize(StringHashMap(tempMap))
    }
}
