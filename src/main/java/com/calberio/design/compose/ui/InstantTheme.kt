/*
 * Applies a network Theme to Compose content by turning it into Material colours and shapes and
 * adding the delegate's typography, shadow and default text style. The two-argument InstantTheme
 * does the mapping. The content-only overload gets the ThemeDelegate from Koin, builds the theme
 * from colour resources and passes both to the first. ThemeDelegate.buildTheme is shared with
 * other callers that need the same resource-based theme. The private toColors and toShapes helpers
 * do the Material conversions.
 */
package com.calberio.design.compose.ui

import android.app.Application
import android.content.Context
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.calberio.design.compose.model.Theme
import com.calberio.design.compose.model.ThemeShapeCornerFamily
import com.calberio.design.compose.model.defaultTheme
import com.calberio.design.compose.util.LocalShadow
import org.koin.compose.koinInject

/**
 * Material theme built from a network [Theme]: colours for the delegate's day or night mode, the
 * delegate's typography, shadow and default text style, and shapes from the theme's corner sizes.
 */
@Composable
fun InstantTheme(
    theme: Theme,
    themeDelegate: ThemeDelegate,
    content: @Composable () -> Unit
) {
    // The delegate's dark-mode check takes an Application, so the composition's application
    // context is cast to one.
    val application = LocalContext.current.applicationContext as Application
    // This one flag picks both the Material base palette and which variant of each theme colour is
    // read.
    val darkTheme = themeDelegate.isInDarkMode(application)
    // Text inside that does not set its own style falls back to the delegate's typography.
    MaterialTheme(
        colors = theme.toColors(darkTheme),
        typography = themeDelegate.getTypography(),
        shapes = theme.toShapes()
    ) {
        // Nested inside MaterialTheme so these values override what MaterialTheme provides;
        // LocalTextStyle here replaces Material's body1 default with the delegate's style.
        CompositionLocalProvider(
            LocalShadow provides themeDelegate.getShadow(),
            LocalTextStyle provides themeDelegate.getDefaultTextStyle(),
            content = content
        )
    }
}

/** [InstantTheme] with the theme of the delegate bound in Koin, read from the colour resources. */
@Composable
fun InstantTheme(content: @Composable () -> Unit) {
    // Resolves the ThemeDelegate that the app bound in Koin.
    val themeDelegate = koinInject<ThemeDelegate>()
    val context = LocalContext.current
    // Keyed on the delegate, so the colour resources are read once and the theme is rebuilt only
    // when a different delegate is injected.
    val theme = remember(themeDelegate) { themeDelegate.buildTheme(context) }
    InstantTheme(theme = theme, themeDelegate = themeDelegate, content = content)
}

/** The delegate's theme from colour resource ids, with the default corner sizes. */
fun ThemeDelegate.buildTheme(context: Context): Theme = getTheme(
    takeInAttrs = false,
    smallCornerSize = defaultTheme.smallCornerSize,
    mediumCornerSize = defaultTheme.mediumCornerSize,
    largeCornerSize = defaultTheme.largeCornerSize,
    getColor = { ContextCompat.getColor(context, it) }
)

/**
 * Both variant slots reuse the main primary and secondary colours, and onBackground reuses
 * onSurface; every slot not set here, such as error, keeps the Material default for the chosen
 * mode.
 */
private fun Theme.toColors(darkTheme: Boolean): Colors {
    // Starting from the mode's stock palette keeps isLight and the unset slots consistent with
    // that mode.
    val base = if (darkTheme) darkColors() else lightColors()
    return base.copy(
        primary = primaryColor.get(darkTheme),
        primaryVariant = primaryColor.get(darkTheme),
        onPrimary = onPrimaryColor.get(darkTheme),
        secondary = secondaryColor.get(darkTheme),
        secondaryVariant = secondaryColor.get(darkTheme),
        background = screenBackgroundColor.get(darkTheme),
        surface = backgroundColor.get(darkTheme),
        onSurface = onSurfaceColor.get(darkTheme),
        onBackground = onSurfaceColor.get(darkTheme)
    )
}

/**
 * Used as an expression over the corner family, so a new family cannot compile until it has a
 * branch here.
 */
private fun Theme.toShapes(): Shapes = when (cornerFamily) {
    // Corner sizes are Ints taken as dp; for example a smallCornerSize of 4 gives small shapes
    // with 4.dp corners.
    ThemeShapeCornerFamily.Rounded -> Shapes(
        small = RoundedCornerShape(smallCornerSize.dp),
        medium = RoundedCornerShape(mediumCornerSize.dp),
        large = RoundedCornerShape(largeCornerSize.dp)
    )
}
