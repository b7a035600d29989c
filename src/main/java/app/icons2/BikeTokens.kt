package app.icons2

import app.graphics2.o1_2

/**
 * Names are the only identity, so each must stay unique among o1_2 tokens, including the elevation
 * ones below.
 */
object BikeTokens {
    val bikeAvailabilitySharedToken: DesignToken<o1_2> =
        DesignToken("bike-availability-shared")
    val bikeAvailabilityRecommendedToken: DesignToken<o1_2> =
        DesignToken("bike-availability-recommended")
    val bikeAvailabilityNotRecommendedToken: DesignToken<o1_2> =
        DesignToken("bike-availability-not-recommended")

    val positiveElevationToken: DesignToken<o1_2> = DesignToken("positive-elevation")
    val negativeElevationToken: DesignToken<o1_2> = DesignToken("negative-elevation")
}
