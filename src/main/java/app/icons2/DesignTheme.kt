/*
 * Holds a named map of token categories and hands out each category's store by its builder key.
 * findCategory looks the key up and casts; requireCategory wraps it and fails loudly with setup
 * steps plus a dump of every category and token.
 */
package app.icons2

import designsystem.theme.utils.TokenEntries
import designsystem.theme.utils.TokenStore
import androidx.collection.mutableScatterMapOf
class DesignTheme(
    val name: String = "ComposeTheme",
    val categories: TokenEntries = TokenEntries(mutableScatterMapOf()),
) {

    fun toDebugString(): String = buildString {
        appendLine("Theme: $name")
        categories.categoryMap.forEach { (category, tokens) ->
            appendLine("  Category: ${category.name}")
            tokens.tokens.entries.forEach { (token, value) ->
                appendLine("    Token: ${token.name} = $value")
            }
        }
    }

    fun <T> requireCategory(category: TokenBuilder<out T>): TokenStore<T> {
        // error throws IllegalStateException, and the message ends with toDebugString so the
        // failure shows what the theme does hold.
        return findCategory(category) ?: error(
            "There is no ${category.name} design category in the $name theme. To fix this:\n" +
                "1. Create a design category: val ${category.name} = DesignCategory<Type>(\"${category.name}\")\n" +
                "2. Pass it to your theme definition: \n" +
                "    buildComposeTheme { categories { + category(${category.name}) { TODO() } } } }\n\n" +
                toDebugString()
        )
    }

    fun <T> findCategory(category: TokenBuilder<out T>): TokenStore<T>? {
        // Returns null when the key is absent or its entry is not a DesignTokens; the type
        // argument itself is not checked at runtime.
        return (categories[category] as? DesignTokens<T>)?.tokens
    }
}
