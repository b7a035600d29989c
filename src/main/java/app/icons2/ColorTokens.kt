/*
 * Declares the app's named color tokens, grouped into primary, secondary, surface, status and grey
 * sets, each built from a string key alone. A token holds no Color itself. The color is looked up
 * in the theme's color category, as ThemeBuilders does with
 * requireCategory(ThemeTokens.colors).getValue(ColorTokens.secondary).
 */
package app.icons2

import androidx.compose.ui.graphics.Color

/**
 * As a Kotlin object, each token is created once, on first access to ColorTokens, and the same
 * instance is shared by every caller.
 */
object ColorTokens {
    val primary = DesignToken<Color>("primary")
    /**
     * The number in keys such as primary-10 is only part of the key string; no code here reads it
     * as a value.
     */
    val primary10 = DesignToken<Color>("primary-10")
    val primary20 = DesignToken<Color>("primary-20")
    val primary60 = DesignToken<Color>("primary-60")
    val primaryContainer = DesignToken<Color>("primary-container")
    val textOnPrimary = DesignToken<Color>("text-on-primary")
    val textOnPrimaryContainer = DesignToken<Color>("text-on-primary-container")

    val secondary = DesignToken<Color>("secondary")
    val secondaryContainer = DesignToken<Color>("secondary-container")
    val secondaryText = DesignToken<Color>("secondary-text")
    val textOnSecondary = DesignToken<Color>("text-on-secondary")
    val textOnSecondaryContainer = DesignToken<Color>("text-on-secondary-container")

    val surface = DesignToken<Color>("surface")
    val textOnSurface = DesignToken<Color>("textOnSurface")
    val background = DesignToken<Color>("background")
    val textOnBackground = DesignToken<Color>("text-on-background")

    val accent = DesignToken<Color>("accent")
    val error = DesignToken<Color>("error")
    val textOnError = DesignToken<Color>("textOnError")
    val errorContainer = DesignToken<Color>("errorContainer")

    val warning = DesignToken<Color>("warning")
    val warningSurface = DesignToken<Color>("warning-surface")
    val textOnWarning = DesignToken<Color>("text-on-warning")

    val info = DesignToken<Color>("info")
    val infoSurface = DesignToken<Color>("info-surface")

    val surface20 = DesignToken<Color>("surface-20")
    val surface30 = DesignToken<Color>("surface-30")

    /**
     * This nested object is reached as ColorTokens.GreyTokens. Its tokens are the same
     * DesignToken<Color> type and resolve through the same color category.
     */
    object GreyTokens {
        val greyText1 = DesignToken<Color>("grey-text1")
        val greyText2 = DesignToken<Color>("grey-text2")
        val greyText3 =
            DesignToken<Color>("grey-text3")
        val greySeparator = DesignToken<Color>("grey-separator")

        val greyBackground1 = DesignToken<Color>("grey-background1")
        val greyBackground2 =
            DesignToken<Color>("grey-background2")
        val greyBackground3 =
            DesignToken<Color>("grey-background3")

        val tintedContainer =
            DesignToken<Color>("tinted-container")
    }
}
