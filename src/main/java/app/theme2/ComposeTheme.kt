package app.theme2

import app.theme.compose.MapEntryCollection
import app.theme.compose.TokenValueRegistry
import collections.c

/**
 * The entry point for the compose theme.
 *
 * @property name The name of the theme.
 * @property categories The map of design tokens categories registered for this theme.
 */
class ComposeTheme(
    val name: String = "ComposeTheme",
    private val categories: MapEntryCollection = MapEntryCollection(c())
) {

    /**
     * Returns the tokens for the given [category].
     *
     * @param category The category to get the tokens for.
     *
     * @throws [IllegalStateException] If the theme does not have tokens for the given [category].
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> tokensFor(category: BetaSettingsState<out T>): TokenValueRegistry<T> =
        checkNotNull((categories.find(category) as? DesignTokens<T>)?.tokens) {
            "No ${category.name} category in theme $name"
        }

}
