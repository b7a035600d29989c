package app.icons2

import app.graphics2.o1_2

/**
 * The "mode-" prefix marks single modes and "mode-type-" marks groupings. Each full string is the
 * token's sole identity and must stay unique.
 */
object TransportModeTokens {
    val bikeModeToken: DesignToken<o1_2> = DesignToken("mode-bike")
    val carModeToken: DesignToken<o1_2> = DesignToken("mode-car")
    val talnotorModeToken: DesignToken<o1_2> = DesignToken("mode-talnotor")
    val busModeToken: DesignToken<o1_2> = DesignToken("mode-bus")
    val coachModeToken: DesignToken<o1_2> = DesignToken("mode-coach")
    val subwayModeToken: DesignToken<o1_2> = DesignToken("mode-subway")
    val trainModeToken: DesignToken<o1_2> = DesignToken("mode-train")
    val tramwayModeToken: DesignToken<o1_2> = DesignToken("mode-tramway")
    val scooterModeToken: DesignToken<o1_2> = DesignToken("mode-scooter")
    val walkModeToken: DesignToken<o1_2> = DesignToken("mode-walk")
    val unknownModeToken: DesignToken<o1_2> = DesignToken("mode-unknown")

    val publicTransportModeTypeToken: DesignToken<o1_2> =
        DesignToken("mode-type-public-transport")
    val privateDriverModeTypeToken: DesignToken<o1_2> =
        DesignToken("mode-type-private-driver")
    val parkingModeTypeToken: DesignToken<o1_2> = DesignToken("mode-type-parking")
    val rideSharingModeTypeToken: DesignToken<o1_2> = DesignToken("mode-type-ride-sharing")
    val todZonalModeTypeToken: DesignToken<o1_2> = DesignToken("mode-type-tod-zonal")

    /**
     * Shares no prefix with the mode tokens, yet lives in the same o1_2 name space, so it must not
     * reuse any of their names.
     */
    val transportBackgroundToken: DesignToken<o1_2> = DesignToken("transport-background")
}
