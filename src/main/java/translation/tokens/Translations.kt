package translation.tokens

import androidx.compose.runtime.Composable
import theme.LocalTranslationTokens

@Composable
fun TranslationKey.resolveToken(defaultValue: Int): Int =
    findToken() ?: defaultValue

/**
 * Null when the current tokens hold no entry for this key.
 */
@Composable
fun TranslationKey.findToken(): Int? {
    val tokens: TranslationTokens = LocalTranslationTokens.current
    val map: Map<TranslationKey, Int> = tokens.tokens
    return map[this]
}
