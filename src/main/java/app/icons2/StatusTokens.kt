package app.icons2

import app.graphics2.o1_2

/**
 * Each background token is a separate name from its base token. The two are unrelated to equality
 * and must both stay unique.
 */
object StatusTokens {
    val realtimeToken: DesignToken<o1_2> = DesignToken("realtime")
    val realtimeBackgroundToken: DesignToken<o1_2> = DesignToken("realtime-background")

    val errorToken: DesignToken<o1_2> = DesignToken("error")

    val cancelledToken: DesignToken<o1_2> = DesignToken("cancelled")
    val cancelledBackgroundToken: DesignToken<o1_2> = DesignToken("cancelled-background")
}
