/*
 * Pairs a category name with its token store; themeName stays mutable.
 */
package app.icons2

import designsystem.theme.utils.TokenStore

data class DesignTokens<T>(
    val name: String,
    val tokens: TokenStore<T>,
    var themeName: String?,
)
