package app.theme.compose

import androidx.collection.MutableScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.theme2.ThemeKey
import app.theme2.ComposeTheme
import app.theme2.DesignTokens
import app.theme2.WelbeTiaDefaults
import app.theme2.LocalTheme

/**
 * Builder class for creating Compose themes with design tokens
 */
class ComposeThemeBuilder(
    var name: String = "ComposeTheme",
    private val categories: MutableThemeCategories =
        MutableThemeCategories { name }.apply { builderName = { name } }
) {
    init {
        if (categories.builderName != null) categories.builderName = { this.name }
    }

    /**
     * Composable renderer that wraps the theme content, by default it simply invokes the content
     */
    private var renderer: @Composable ComposeTheme.(content: @Composable () -> Unit) -> Unit =
        { content -> content() }

    /**
     * Configures the theme categories using the provided [block]
     * @param block The block to configure the categories
     */
    fun configure(block: MutableThemeCategories.() -> Unit) = categories.block()

    /**
     * Adds the tokens built by [block] to the specified [category]
     * @param category The category to add the tokens to
     * @param block The block building the tokens
     */
    fun <T : Any> registerCategory(
        category: ThemeKey<T>,
        block: ThemeKey<T>.() -> Map<WelbeTiaDefaults<T>, T>
    ) = configure { addTokens(category, block) }

    /**
     * Retrieves a token from the specified [category] and [token]
     * @param category The category to retrieve the token from
     * @param token The token to retrieve
     * @return The token value
     */
    operator fun <T : Any, R : T> get(
        category: ThemeKey<T>,
        token: WelbeTiaDefaults<R>
    ): R {
        // Throws IllegalStateException if the category was never registered, and another exception
        // if it has no value for the token.
        return categories.tokens
            .getOrThrow<DesignTokens<T>>(category)
            .tokens.getValue(token)
    }

    /**
     * Creates the composable that provides the configured theme to its content
     * @return The theme composable
     */
    internal fun getComposeTheme(): @Composable (content: @Composable () -> Unit) -> Unit {
        // Created once per getComposeTheme call, so every composition of the returned lambda
        // provides this same instance.
        val theme = createThemeData()
        return { content ->
            CompositionLocalProvider(LocalTheme provides theme) {
                // The renderer property is read when this lambda is composed, so a later
                // renderWith still takes effect. LocalTheme is provided first, so both the
                // renderer and the content see this theme.
                renderer(theme) { content() }
            }
        }
    }

    fun createThemeData(): ComposeTheme {
        return ComposeTheme(name, categories.tokens)
    }

    /**
     * Sets the renderer that wraps the theme content
     * @param block The renderer to use
     */
    fun renderWith(block: @Composable ComposeTheme.(content: @Composable () -> Unit) -> Unit) {
        // Replaces the previous renderer rather than wrapping it, so only the last call applies.
        renderer = block
    }

    /**
     * Contains mutable categories for theme tokens
     * @constructor Creates a new instance of [MutableThemeCategories]
     * @param themeName Provider of the theme name
     */
    class MutableThemeCategories(private val themeName: () -> String) {
        /**
         * Design tokens of the theme, by category
         */
        val tokenMap = mutableScatterMapOf<ThemeKey<*>, DesignTokens<*>>()

        internal var builderName: (() -> String)? = null

        /**
         * Adds the tokens built by [block] to the specified [category]
         * @param category The category to add the tokens to
         * @param block The block building the tokens
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> addTokens(
            category: ThemeKey<T>,
            block: ThemeKey<T>.() -> Map<WelbeTiaDefaults<T>, T>
        ) {
            // Repeated calls for one category merge into a single DesignTokens. A token given
            // again overwrites its earlier value.
            val designTokens = tokenMap.getOrPut(category) {
                // themeName() is read only when the category is first created, so renaming the
                // builder later does not change it.
                DesignTokens<T>(
                    category.name,
                    TokenValueRegistry(),
                    (builderName ?: themeName)()
                )
            } as DesignTokens<T>
            designTokens.tokens.putAll(block(category))
        }

        /**
         * Contains the lazy initialized tokens
         */
        @Suppress("UNCHECKED_CAST")
        private val tokensLazy = lazy { MapEntryCollection(tokenMap as MutableScatterMap<Any, Any>) }
        /**
         * A live view over tokenMap built on first access, so categories added afterwards show
         * through it.
         */
        val tokens: MapEntryCollection get() = tokensLazy.value
    }
}
