package app.theme2

import app.theme.compose.TokenValueRegistry

/**
 * Theme scoped tokens for a single design token category.
 *
 * @property name The category name.
 * @property tokens The token values.
 */
data class DesignTokens<T : Any>(
    val name: String,
    val tokens: TokenValueRegistry<T>,
    val themeName: String?
)
