package app.icons2

import k5.i_2

/**
 * Names are the only identity, so each size string must stay unique among i_2 tokens.
 */
object SpacingTokens {
    val spacingXxlToken: DesignToken<i_2> = DesignToken("spacing-xxl")
    val spacingXlToken: DesignToken<i_2> = DesignToken("spacing-xl")
    val spacingLToken: DesignToken<i_2> = DesignToken("spacing-l")
    val spacingMToken: DesignToken<i_2> = DesignToken("spacing-m")
    val spacingRToken: DesignToken<i_2> = DesignToken("spacing-r")
    val spacingSToken: DesignToken<i_2> = DesignToken("spacing-s")
    val spacingXsToken: DesignToken<i_2> = DesignToken("spacing-xs")
}
