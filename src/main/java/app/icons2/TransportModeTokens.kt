/*
 * Color tokens for transport: eleven per-mode names with a mode- prefix, five mode-type- group
 * names, and one background color.
 */
package app.icons2

import androidx.compose.ui.graphics.Color

object TransportModeTokens {
    /**
     * Names are the whole identity of a DesignToken, so adding a mode means picking a mode- string
     * no other Color token uses.
     */
    val bikeModeToken: DesignToken<Color> = DesignToken("mode-bike")
    val carModeToken: DesignToken<Color> = DesignToken("mode-car")
    val talnotorModeToken: DesignToken<Color> = DesignToken("mode-talnotor")
    val busModeToken: DesignToken<Color> = DesignToken("mode-bus")
    val coachModeToken: DesignToken<Color> = DesignToken("mode-coach")
    val subwayModeToken: DesignToken<Color> = DesignToken("mode-subway")
    val trainModeToken: DesignToken<Color> = DesignToken("mode-train")
    val tramwayModeToken: DesignToken<Color> = DesignToken("mode-tramway")
    val scooterModeToken: DesignToken<Color> = DesignToken("mode-scooter")
    val walkModeToken: DesignToken<Color> = DesignToken("mode-walk")
    val unknownModeToken: DesignToken<Color> = DesignToken("mode-unknown")

    /**
     * The mode-type- prefix keeps these group names apart from single modes; for example
     * mode-type-parking cannot collide with a mode- name unless a mode is literally called
     * type-parking.
     */
    val publicTransportModeTypeToken: DesignToken<Color> =
        DesignToken("mode-type-public-transport")
    val privateDriverModeTypeToken: DesignToken<Color> =
        DesignToken("mode-type-private-driver")
    val parkingModeTypeToken: DesignToken<Color> = DesignToken("mode-type-parking")
    val rideSharingModeTypeToken: DesignToken<Color> = DesignToken("mode-type-ride-sharing")
    val todZonalModeTypeToken: DesignToken<Color> = DesignToken("mode-type-tod-zonal")

    /**
     * Shares no prefix with the mode tokens, yet lives in the same Color name space, so it must not
     * reuse any of their names.
     */
    val transportBackgroundToken: DesignToken<Color> = DesignToken("transport-background")
}
