/*
 * Fallback values for composition locals, used only when no provider above supplies one.
 */
package app.icons2

import android.annotation.SuppressLint
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.SpecificAppThemeConfig
import translation.tokens.TranslationTokens

internal object ThemeDefaults {

    /**
     * Static local: reading it with no theme provided throws at once, so content must sit inside a
     * theme composable.
     */
    val themeProvider =
        staticCompositionLocalOf { missingThemeError() }

    val colorsProvider =
        staticCompositionLocalOf { createColors() }

    val shapesProvider =
        staticCompositionLocalOf { createShapes() }

    /**
     * compositionLocalOf tracks readers, so a new value recomposes only those that read it; the
     * default reports notification permission as granted.
     */
    @SuppressLint("InlinedApi")
    val notificationPermissions =
        compositionLocalOf { defaultPermissions() }

    /**
     * Defaults to false, independent of the permission map above.
     */
    val notificationPermissionFlag =
        compositionLocalOf { defaultNotificationPermissionGranted() }

    private fun defaultNotificationPermissionGranted(): Boolean =
        false

    private fun defaultPermissions(): Map<String, Boolean> =
        mapOf("android.permission.POST_NOTIFICATIONS" to true)

    private fun createColors() = SpecificAppThemeConfig()

    private fun missingThemeError(): DesignTheme =
        throw IllegalStateException(
            "No theme was set. In order to use the ComposeTheme object you need to wrap your content with a theme @Composable returned by the buildComposeTheme {} function."
        )

    private fun createShapes() = TranslationTokens()
}
