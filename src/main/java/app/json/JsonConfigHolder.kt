/*
 * Holds a Json instance that ignores unknown keys when decoding.
 */
package app.json

import kotlinx.serialization.json.Json

class JsonConfigHolder {

    val json = Json {
        ignoreUnknownKeys = true
    }
}
