/*
 * Gives screens one set of named colour roles drawn from the design system's surface, content and
 * border tokens, so they need not pick tokens themselves. The appColors getter builds a new
 * AppColors from those tokens each time it is read during composition. Both extendedColors
 * properties, on the Material and the Material 3 theme objects, return that same getter's result,
 * so every name yields identical colours.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.design.theme.BorderColors
import app.design.theme.ContentColors
import app.design.theme.SurfaceColors
import app.design.theme.resolveColor

/** The app's colour roles, beside Material's, as the screens name them. */
data class AppColors(
    val background: Color,
    val screenBackground: Color,
    val sheetBackground: Color,
    val summaryBackground: Color,
    val onSurface: Color,
    val onCardBackground: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val secondaryText: Color,
    val pillText: Color,
    val infoBackground: Color,
    val infoContent: Color,
    val warningBackground: Color,
    val warningContent: Color,
    val text: Color,
    val primary: Color,
    val disabled: Color,
    val border: Color,
    val container: Color,
    val iconColor: Color,
    val selectedBackground: Color,
    val onSelectedBackground: Color,
    val selectedTabContent: Color,
    val unselectedTabContent: Color,
)

/** Reads the roles from the current app theme's colour tokens; only inside the app theme. */
val MaterialTheme.appColors: AppColors
    /**
     * Many roles share a token, so changing a token moves all of them at once. background and
     * sheetBackground both read surfacePrimary. onSurface, onCardBackground, textPrimary, text and
     * iconColor all read contentPrimary. textSecondary, secondaryText and unselectedTabContent
     * read contentSecondary. A role that must look different needs its own token here.
     */
    @Composable get() = AppColors(
        background = SurfaceColors.surfacePrimary.resolveColor(),
        screenBackground = SurfaceColors.surfaceSecondary.resolveColor(),
        sheetBackground = SurfaceColors.surfacePrimary.resolveColor(),
        summaryBackground = SurfaceColors.surfaceLightBlue.resolveColor(),
        onSurface = ContentColors.contentPrimary.resolveColor(),
        onCardBackground = ContentColors.contentPrimary.resolveColor(),
        textPrimary = ContentColors.contentPrimary.resolveColor(),
        textSecondary = ContentColors.contentSecondary.resolveColor(),
        secondaryText = ContentColors.contentSecondary.resolveColor(),
        pillText = ContentColors.contentPrimaryInverse.resolveColor(),
        infoBackground = SurfaceColors.surfaceLightBlue.resolveColor(),
        infoContent = ContentColors.contentMediumBlue.resolveColor(),
        warningBackground = SurfaceColors.surfaceAlertLight.resolveColor(),
        warningContent = ContentColors.contentAlert.resolveColor(),
        text = ContentColors.contentPrimary.resolveColor(),
        primary = ContentColors.contentAction.resolveColor(),
        disabled = ContentColors.contentDisabled.resolveColor(),
        border = BorderColors.borderPrimary.resolveColor(),
        container = SurfaceColors.surfaceSecondary.resolveColor(),
        iconColor = ContentColors.contentPrimary.resolveColor(),
        selectedBackground = SurfaceColors.surfaceActionSolid.resolveColor(),
        onSelectedBackground = ContentColors.contentActionInverse.resolveColor(),
        selectedTabContent = ContentColors.contentAction.resolveColor(),
        unselectedTabContent = ContentColors.contentSecondary.resolveColor(),
    )

/** The same colour roles under the name some screens read them by. */
val MaterialTheme.extendedColors: AppColors
    /**
     * Delegates to appColors, so the two names cannot disagree; a new role is added only in the
     * appColors getter.
     */
    @Composable get() = appColors

/** The same colour roles for the screens that draw with Material 3. */
val androidx.compose.material3.MaterialTheme.extendedColors: AppColors
    /**
     * Material 3's MaterialTheme is a different object from Material's, so this goes through
     * Material's appColors; the colours come from the design tokens, not from the Material 3
     * colour scheme.
     */
    @Composable get() = MaterialTheme.appColors
