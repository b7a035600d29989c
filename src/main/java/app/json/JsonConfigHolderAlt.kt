/*
 * Holds a Json instance configured like JsonConfigHolder, under a different property name.
 */
package app.json

import kotlinx.serialization.json.Json

class JsonConfigHolderAlt {

    val mapSerializerJson = Json {
        ignoreUnknownKeys = true
    }

}
