package app.icons2

import androidx.compose.ui.graphics.Color

/**
 * Each string below is the token's whole identity, so it must stay unique among Color tokens.
 */
object DisruptionTokens {
    val disruptionInfoToken: DesignToken<Color> = DesignToken("disruption-info")
    val disruptionWarningToken: DesignToken<Color> = DesignToken("disruption-warning")
    val disruptionAlertToken: DesignToken<Color> = DesignToken("disruption-alert")
}
