package app.theme2

import app.theme.compose.MapEntryCollection
import app.theme.compose.TokenValueRegistry
import androidx.collection.mutableScatterMapOf

/**
 * The entry point for the compose theme.
 *
 * @property name The name of the theme.
 * @property categories The map of design tokens categories registered for this theme.
 */
class ComposeTheme(
    val name: String = "ComposeTheme",
    private val categories: MapEntryCollection = MapEntryCollection(mutableScatterMapOf())
) {

    /**
     * Returns the tokens for the given [category].
     *
     * @param category The category to get the tokens for.
     *
     * @throws [IllegalStateException] If the theme does not have tokens for the given [category].
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> tokensFor(category: ThemeKey<T>): TokenValueRegistry<T> =
        checkNotNull((categories.firstOrNull { it.key == category }?.value as? DesignTokens<T>)?.tokens) {
            "No ${category.name} category in theme $name"
        }

    /** Same as [tokensFor]. */
    operator fun <T : Any> get(category: ThemeKey<T>): TokenValueRegistry<T> = tokensFor(category)

}
