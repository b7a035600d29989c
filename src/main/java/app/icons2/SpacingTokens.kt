package app.icons2

import androidx.compose.ui.unit.Dp

/**
 * Names are the only identity, so each size string must stay unique among Dp tokens.
 */
object SpacingTokens {
    val spacingXxlToken: DesignToken<Dp> = DesignToken("spacing-xxl")
    val spacingXlToken: DesignToken<Dp> = DesignToken("spacing-xl")
    val spacingLToken: DesignToken<Dp> = DesignToken("spacing-l")
    val spacingMToken: DesignToken<Dp> = DesignToken("spacing-m")
    val spacingRToken: DesignToken<Dp> = DesignToken("spacing-r")
    val spacingSToken: DesignToken<Dp> = DesignToken("spacing-s")
    val spacingXsToken: DesignToken<Dp> = DesignToken("spacing-xs")
}
