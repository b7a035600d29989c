package app.icons2

import app.graphics2.o1_2

object GradientTokens {

    val primaryGradientToken: DesignToken<List<o1_2>> = DesignToken("gradient-primary")
    /**
     * Has the same name as primaryGradientToken, so the two are equal and hash alike.
     */
    val primaryGradientToken2: DesignToken<List<o1_2>> = DesignToken("gradient-primary")
    val riResultsGradientToken: DesignToken<List<o1_2>> = DesignToken("gradient-ri-results")

    object CityGradientTokens {
        val cityHomeHeaderGradientToken: DesignToken<List<o1_2>> =
            DesignToken("city-home-header-gradient")
    }
}
