/*
 * Color tokens for status states; realtime and cancelled each pair a foreground name with a
 * -background name, while error has none.
 */
package app.icons2

import androidx.compose.ui.graphics.Color

object StatusTokens {
    val realtimeToken: DesignToken<Color> = DesignToken("realtime")
    val realtimeBackgroundToken: DesignToken<Color> = DesignToken("realtime-background")

    val errorToken: DesignToken<Color> = DesignToken("error")

    val cancelledToken: DesignToken<Color> = DesignToken("cancelled")
    val cancelledBackgroundToken: DesignToken<Color> = DesignToken("cancelled-background")
}
