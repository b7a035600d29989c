/*
 * Builds the Glance color providers for the widget theme from a fixed light Material color scheme
 * whose main and secondary colors come from app resources.
 */
package widget

import android.content.Context
import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.glance.color.ColorProviders
import androidx.glance.material.ColorProviders as MaterialColorProviders

object WidgetThemeFactory {
    /**
     * The four primary and secondary colors are resolved through ContextCompat.getColor, so they
     * follow the app's resource values, while the remaining colors are fixed.
     */
    private fun buildColorScheme(context: Context): Colors {
        return Colors(
            primary = Color(ContextCompat.getColor(context, DimenIds.dimenSmall)),
            primaryVariant = Color(ContextCompat.getColor(context, DimenIds.dimenXLarge)),
            secondary = Color(ContextCompat.getColor(context, DimenIds.dimenMedium)),
            secondaryVariant = Color(ContextCompat.getColor(context, DimenIds.dimenLarge)),
            background = Color.White,
            surface = Color.White,
            error = Color(0xFFB00020),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.White,
            isLight = true,
        )
    }

    fun buildTheme(context: Context): ColorProviders {
        // The first argument is the light scheme and the second the dark one; passing the same
        // scheme twice makes the widget look the same in dark mode.
        return MaterialColorProviders(
            buildColorScheme(context),
            buildColorScheme(context),
        )
    }
}
