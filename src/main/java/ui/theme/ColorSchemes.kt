package ui.theme

import androidx.compose.material.Colors
import androidx.glance.color.ColorProviders
import androidx.glance.color.colorProviders
import androidx.glance.color.ColorProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.material.primarySurface

/**
 * Builds a day/night color set from a light and a dark palette.
 */
object ColorSchemes {

    /** Color for the slots that take no value from the palettes. */
    val defaultColor = Color.LightGray

    /** Builds the color set from separate light and dark palettes. */
    fun createColorScheme(light: Colors, dark: Colors): ColorProviders {
        // The same background provider fills the first surface slot and the last slot
        val background = ColorProvider(light.background, dark.background)
        // Arguments are positional, so inserting or removing one shifts every later slot. Each
        // pair takes the light value first and the dark one second. Slots without a palette value
        // repeat defaultColor in both modes.
        return colorProviders(
            ColorProvider(light.primary, dark.primary),
            ColorProvider(light.onPrimary, dark.onPrimary),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(light.secondary, dark.secondary),
            ColorProvider(light.onSecondary, dark.onSecondary),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(light.error, dark.error),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(light.onError, dark.onError),
            ColorProvider(defaultColor, defaultColor),
            background,
            ColorProvider(light.onBackground, dark.onBackground),
            ColorProvider(light.primarySurface, dark.primarySurface),
            ColorProvider(light.onSurface, dark.onSurface),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(defaultColor, defaultColor),
            ColorProvider(defaultColor, defaultColor),
            background,
        )
    }
}
