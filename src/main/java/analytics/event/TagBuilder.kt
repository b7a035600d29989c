/*
 * Gathers tag pairs in an insertion-ordered map, where a repeated key keeps its first position but
 * takes the last value, then builds typed params from them.
 */
package analytics.event

import app.params.BooleanParam
import app.params.KeyValue
import app.params.StringParam

class TagBuilder() {
    private val attributes = mutableMapOf<String, Any?>()

    /**
     * Any value that is neither Boolean nor String becomes its toString text, so null yields the
     * string "null".
     */
    fun build(): List<KeyValue<*>> = this.attributes.map {
        when (it.value) {
            is Boolean -> BooleanParam(it.key, it.value as Boolean)
            is String -> StringParam(it.key, it.value as String)
            else -> StringParam(it.key, it.value.toString())
        }
    }

    fun put(value: Pair<String, Any?>) {
        attributes[value.first] = value.second
    }
}
