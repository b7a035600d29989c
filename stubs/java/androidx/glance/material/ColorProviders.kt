// Stand-in for androidx.glance:glance-material (its ColorProviders(light, dark) function), which
// no registry serves here. It maps each Material 2 colour to the Glance colour role of the same
// meaning, each role following the day/night palette it is given.
package androidx.glance.material

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider
import androidx.glance.color.ColorProviders
import androidx.glance.color.colorProviders

/** Glance colour providers for a light and a dark Material 2 palette. */
fun ColorProviders(light: Colors, dark: Colors): ColorProviders {
    fun role(pick: (Colors) -> Color) = ColorProvider(day = pick(light), night = pick(dark))
    return colorProviders(
        primary = role { it.primary },
        onPrimary = role { it.onPrimary },
        primaryContainer = role { it.primaryVariant },
        onPrimaryContainer = role { it.onPrimary },
        secondary = role { it.secondary },
        onSecondary = role { it.onSecondary },
        secondaryContainer = role { it.secondaryVariant },
        onSecondaryContainer = role { it.onSecondary },
        tertiary = role { it.secondary },
        onTertiary = role { it.onSecondary },
        tertiaryContainer = role { it.secondaryVariant },
        onTertiaryContainer = role { it.onSecondary },
        error = role { it.error },
        errorContainer = role { it.error },
        onError = role { it.onError },
        onErrorContainer = role { it.onError },
        background = role { it.background },
        onBackground = role { it.onBackground },
        surface = role { it.surface },
        onSurface = role { it.onSurface },
        surfaceVariant = role { it.surface },
        onSurfaceVariant = role { it.onSurface },
        outline = role { it.onSurface },
        inverseOnSurface = role { it.surface },
        inverseSurface = role { it.onSurface },
        inversePrimary = role { it.primaryVariant },
        widgetBackground = role { it.background },
    )
}
