/*
 * Looks up a key's Int token in the current TranslationTokens; resolveToken falls back to a given
 * default when missing.
 */
package translation.tokens

import androidx.compose.runtime.Composable
import app.icons2.ThemeDefaults

@Composable
fun TranslationKey.resolveToken(defaultValue: Int): Int =
    findToken() ?: defaultValue

@Composable
fun TranslationKey.findToken(): Int? {
    val tokens: TranslationTokens = ThemeDefaults.shapesProvider.current
    val map: Map<TranslationKey, Int> = tokens.tokens
    return map[this]
}
