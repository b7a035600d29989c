package translation.tokens

/** Names one translatable text of the theme; TranslationTokens maps it to a string resource. */
data class TranslationKey(val name: String)
