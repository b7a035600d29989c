/*
 * Holds one category's token values keyed by token, with a typed read that throws when a value is
 * missing.
 */
package designsystem.theme.utils

import androidx.collection.MutableScatterMap
import app.icons2.DesignToken

public class TokenStore<BaseType> {
    public val values: MutableScatterMap<DesignToken<*>, Any?> = MutableScatterMap()

    @Suppress("UNCHECKED_CAST")
    public fun <T : BaseType> getValue(token: DesignToken<out T>): T = values[token] as? T
        ?: throw IllegalStateException("No value found for token ${token.name}")

    public val entries: Set<Map.Entry<DesignToken<*>, Any?>>
        get() = values.asMap().entries

    public fun <T : BaseType> putAll(map: Map<DesignToken<T>, T>) {
        // Overwrites tokens present in the map and leaves all others untouched.
        for ((key, value) in map) {
            values[key] = value
        }
    }
}
