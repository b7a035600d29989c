/*
 * Builds a design theme from categories of tokens, each keyed by its TokenBuilder and holding a
 * TokenStore of values. Categories are filled through categories, defineCategory or extend, single
 * values are read with get, and createTheme or render turn the result into a DesignTheme. All of
 * these share the one tokenMap inside MutableThemeCategories, and createTheme passes a
 * TokenEntries that wraps that same map.
 */
package designsystem.theme.utils

import androidx.collection.MutableScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.icons2.DesignTheme
import app.icons2.DesignToken
import app.icons2.DesignTokens
import app.icons2.ThemeDefaults
import app.icons2.TokenBuilder

public class ComposeThemeBuilder internal constructor(
    public var name: String = "ComposeTheme",
    private val categories: MutableThemeCategories =
        MutableThemeCategories { name }.apply { builderName = { name } }
) {
    init {
        // Rebinds the lambda to read the name property, so a later rename reaches categories
        // created afterwards; categories given without a builderName keep using themeName.
        if (categories.builderName != null) categories.builderName = { this.name }
    }
    private var renderer: @Composable DesignTheme.(content: @Composable () -> Unit) -> Unit =
        ThemeBuilderSingletons.themeLambda

    public class MutableThemeCategories internal constructor(
        private val themeName: () -> String,
    ) {
        internal val tokenMap = mutableScatterMapOf<TokenBuilder<*>, DesignTokens<*>>()

        internal var builderName: (() -> String)? = null

        @Suppress("UNCHECKED_CAST")
        private val lazyTokens = lazy { TokenEntries(tokenMap as MutableScatterMap<Any, Any>) }

        public val tokenCollection: TokenEntries get() = lazyTokens.value

        @Suppress("UNCHECKED_CAST")
        public fun <T> category(
            category: TokenBuilder<out T>,
            block: TokenBuilder<out T>.() -> Map<DesignToken<T>, out T>
        ) {
            (tokenMap.getOrPut(
                key = category
            ) {
                // Created only on the first use of a category, which fixes its theme name then;
                // repeat calls merge tokens, later values replacing earlier ones.
                DesignTokens<T>(
                        name = category.name,
                        tokens = TokenStore(),
                        themeName = (builderName ?: themeName)()
                    )
            } as DesignTokens<T>)
                .run<DesignTokens<T>, Unit> {
                    val map = category.block()
                    tokens.putAll(map)
                }
        }
    }

    public fun categories(block: MutableThemeCategories.() -> Unit) {
        categories.block()
    }

    public fun <T> defineCategory(
        category: TokenBuilder<out T>,
        block: TokenBuilder<out T>.() -> Map<DesignToken<T>, T>
    ) {
        categories { this.category(category, block) }
    }

    @Suppress("UNCHECKED_CAST")
    public fun <T> extend(
        category: TokenBuilder<out T>,
        block: TokenBuilder<out T>.() -> Map<DesignToken<T>, T>
    ) {
        // Unlike category, this records the builder's current name directly instead of going
        // through builderName.
        val tokens: DesignTokens<T> = categories.tokenMap.getOrPut(category) {
            DesignTokens<T>(name = category.name, tokens = TokenStore(), themeName = name)
        } as DesignTokens<T>

        val newTokens: Map<DesignToken<T>, T> = category.block()

        tokens.tokens.putAll(mapOf(*newTokens.map { it.key to it.value }.toTypedArray()))
    }

    public fun <T, R : T> get(
        category: TokenBuilder<out T>,
        token: DesignToken<out R>
    ): R {
        // Throws IllegalStateException when the category was never defined, and getValue throws
        // when the token has no value.
        val tokens = categories.tokenCollection.getOrThrow<DesignTokens<T>>(category)
        return tokens.tokens.getValue(token)
    }

    public fun render(): @Composable (content: @Composable () -> Unit) -> Unit {
        // The theme is built once per render call, but renderer is read each time the returned
        // lambda runs, so a later renderWith still applies.
        val theme: DesignTheme = createTheme()
        return { content ->
            CompositionLocalProvider(ThemeDefaults.themeProvider provides theme) {
                renderer(theme) {
                    content()
                }
            }
        }
    }

    public fun createTheme(): DesignTheme {
        return DesignTheme(name = name, categories = categories.tokenCollection)
    }

    public fun renderWith(block: @Composable DesignTheme.(content: @Composable () -> Unit) -> Unit) {
        renderer = block
    }
}
