package app.icons2

import app.graphics2.o1_2

/**
 * Equality uses only the name, so these two names must differ from every other o1_2 token.
 */
object IndicationTokens {
    val indicationColorToken: DesignToken<o1_2> = DesignToken("ui-indication-color")
    val disabledColorToken: DesignToken<o1_2> = DesignToken("ui-disabled-color")
}
