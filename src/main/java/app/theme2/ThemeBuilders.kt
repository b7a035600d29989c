/*
 * Builds composable theme wrappers. DayNightTheme picks the night wrapper only on a dark,
 * debuggable setup and crossfades when that changes. dayNightPair makes the day and night pair
 * from two factories. buildMaterialWrappingTheme configures a ComposeThemeBuilder and makes its
 * rendering wrap content in MaterialTheme.
 */
package app.theme2

import android.content.pm.ApplicationInfo
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.theme.compose.ComposeThemeBuilder

/**
 * Defines a day/night themed block of UI.
 *
 * @param content The UI content to be themed.
 */
@Composable
fun Pair<
        @Composable (@Composable () -> Unit) -> Unit,
        @Composable (@Composable () -> Unit) -> Unit
        >.DayNightTheme(
    content: @Composable () -> Unit,
) {
    // first is the day wrapper and second the night one, the order dayNightPair builds.
    val day = first
    val night = second

    val context = LocalContext.current
    // The night theme is only applied on debuggable builds.
    val isDebuggable = remember(context) {
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }
    // Both must hold, so a dark system on a release build still gets the day wrapper.
    val isDark = isSystemInDarkTheme() && isDebuggable

    // When isDark flips, the content is rendered again inside the newly chosen wrapper, with an
    // animated fade.
    Crossfade(targetState = isDark) { dark ->
        if (dark) {
            night(content)
        } else {
            day(content)
        }
    }
}

fun dayNightPair(
    day: () -> @Composable (@Composable () -> Unit) -> Unit,
    night: () -> @Composable (@Composable () -> Unit) -> Unit,
): Pair<
        @Composable (@Composable () -> Unit) -> Unit,
        @Composable (@Composable () -> Unit) -> Unit
        > {
    // Both factories run at once, a single time per call.
    return Pair(day(), night())
}

/**
 * Builds a theme that wraps the content with [MaterialTheme].
 */
fun buildMaterialWrappingTheme(
    block: ComposeThemeBuilder.() -> Unit,
    colors: ComposeThemeBuilder.() -> Colors,
    typography: ComposeThemeBuilder.() -> Typography,
    shapes: ComposeThemeBuilder.() -> Shapes,
): @Composable (@Composable () -> Unit) -> Unit {
    val instance = ComposeThemeBuilder()

    instance.block()

    instance.renderWith { content ->
        val colorScheme = remember { instance.colors() }
        val typographyScheme = remember { instance.typography() }
        val shapeScheme = remember { instance.shapes() }

        MaterialTheme(
            colors = colorScheme,
            typography = typographyScheme,
            shapes = shapeScheme,
        ) {
            content()
        }
    }

    return instance.getComposeTheme()
}
