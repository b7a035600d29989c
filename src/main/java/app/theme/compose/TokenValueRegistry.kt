/*
 * Stores token values in a scatter map keyed by token, filled through putAll and read through
 * getValue or the get operator.
 */
package app.theme.compose

import androidx.collection.MutableScatterMap
import app.theme2.WelbeTiaDefaults

/**
 * Holds the values of design tokens
 */
class TokenValueRegistry<BaseType : Any> {
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseType> getValue(token: WelbeTiaDefaults<T>): T {
        // T is erased, so only a missing token reaches the throw.
        return tokenValues[token] as? T
            ?: throw IllegalStateException("No value found for token ${token.name}")
    }

    operator fun <T : BaseType> get(token: WelbeTiaDefaults<T>): T = getValue(token)

    private val tokenValues = MutableScatterMap<WelbeTiaDefaults<*>, Any>()

    /**
     * A key that is already present has its value overwritten.
     */
    fun <T : BaseType> putAll(map: Map<WelbeTiaDefaults<T>, T>) {
        map.forEach { (key, value) ->
            tokenValues[key] = value
        }
    }
}
