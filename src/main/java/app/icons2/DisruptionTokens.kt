package app.icons2

import app.graphics2.o1_2

/**
 * Each string below is the token's whole identity, so it must stay unique among o1_2 tokens.
 */
object DisruptionTokens {
    val disruptionInfoToken: DesignToken<o1_2> = DesignToken("disruption-info")
    val disruptionWarningToken: DesignToken<o1_2> = DesignToken("disruption-warning")
    val disruptionAlertToken: DesignToken<o1_2> = DesignToken("disruption-alert")
}
