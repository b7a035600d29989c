/*
 * Supplies the ComposeTheme to composables; reading it without a provided value calls
 * defaultTheme, which throws.
 */
package app.theme2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalTheme: ProvidableCompositionLocal<ComposeTheme> =
    staticCompositionLocalOf {
        defaultTheme()
    }

fun defaultTheme(): ComposeTheme {
    error("No AppTheme provided")
}
