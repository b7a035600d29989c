/*
 * Maps translation keys to Int token values, with an empty map by default.
 */
package translation.tokens

data class TranslationTokens(
    val tokens: Map<TranslationKey, Int> = emptyMap()
)
