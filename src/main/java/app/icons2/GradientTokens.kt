/*
 * Gradient tokens whose values are color lists, with city-specific ones in a nested object.
 */
package app.icons2

import androidx.compose.ui.graphics.Color

object GradientTokens {

    val primaryGradientToken: DesignToken<List<Color>> = DesignToken("gradient-primary")
    /**
     * Same name as primaryGradientToken, so the two tokens are equal.
     */
    val primaryGradientToken2: DesignToken<List<Color>> = DesignToken("gradient-primary")
    val riResultsGradientToken: DesignToken<List<Color>> = DesignToken("gradient-ri-results")

    object CityGradientTokens {
        val cityHomeHeaderGradientToken: DesignToken<List<Color>> =
            DesignToken("city-home-header-gradient")
    }
}
