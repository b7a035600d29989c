package app.icons2

import androidx.compose.ui.graphics.Color

/**
 * Equality uses only the name, so these two names must differ from every other Color token.
 */
object IndicationTokens {
    val indicationColorToken: DesignToken<Color> = DesignToken("ui-indication-color")
    val disabledColorToken: DesignToken<Color> = DesignToken("ui-disabled-color")
}
