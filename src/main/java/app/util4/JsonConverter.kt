/*
 * Recursively turns plain Kotlin values into kotlinx JSON elements and keeps the insertion order
 * of map entries.
 */
package app.util4

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Lists and any other unmatched type throw IllegalStateException.
 */
fun Any?.toJsonElement(): JsonElement =
    when (this) {
        null -> JsonNull
        is Map<*, *> -> {
            val content = LinkedHashMap<String, JsonElement>()
            this.forEach {
                // Map keys must be strings, because any other key type throws ClassCastException.
                content[it.key as String] = it.value.toJsonElement()
            }
            JsonObject(content)
        }
        is Boolean -> JsonPrimitive(this)
        is Number -> JsonPrimitive(this)
        is String -> JsonPrimitive(this)
        is Enum<*> -> JsonPrimitive(this.toString())
        else -> error("Can't serialize unknown type: $this")
    }
