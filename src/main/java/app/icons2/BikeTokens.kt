package app.icons2

import androidx.compose.ui.graphics.Color

/**
 * Names are the only identity, so each must stay unique among Color tokens, including the elevation
 * ones below.
 */
object BikeTokens {
    val bikeAvailabilitySharedToken: DesignToken<Color> =
        DesignToken("bike-availability-shared")
    val bikeAvailabilityRecommendedToken: DesignToken<Color> =
        DesignToken("bike-availability-recommended")
    val bikeAvailabilityNotRecommendedToken: DesignToken<Color> =
        DesignToken("bike-availability-not-recommended")

    val positiveElevationToken: DesignToken<Color> = DesignToken("positive-elevation")
    val negativeElevationToken: DesignToken<Color> = DesignToken("negative-elevation")
}
