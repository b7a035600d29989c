/*
 * Encodes a single mode as JSON, pairing its name with its type key.
 */
package app.json

import mobility.Mode
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import transport.mode.toModeName
import transport.mode.typeToKey

class TransportModeSerializer {
    private val json = Json {
        ignoreUnknownKeys = true
    }

    fun serialize(mode: Mode) :String {
        // A Kotlin Pair is encoded as an object with "first" and "second" fields, not as a
        // name-to-key map like ModeListSerializer produces.
        return json.encodeToString(mode.toModeName() to mode.type.typeToKey())
    }
}
