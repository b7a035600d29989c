/*
 * Bundles the app's extra theme colors with a Material Colors set into one immutable palette
 * value. Two further colors are derived from the Material set rather than stored, so they follow
 * whatever Colors is passed in.
 */
package app.textstyles

import androidx.compose.ui.graphics.Color
import androidx.compose.material.Colors

/**
 * App specific colors provided alongside the material colors.
 */
data class InstantColors(
    val material: Colors,
    val success: Color,
    val onSuccess: Color,
    val greySurface: Color,
    val lightGreySurface: Color,
    val toolbar: Color,
    val onToolbar: Color,
    val darkGreyText: Color,
    val lightGreyText: Color,
    val networkGradientStart: Color,
    val networkGradientEnd: Color,
    val toolbarForeground: Color,
    val tabLayoutTextNormalColor: Color,
    val tabLayoutTextSelectedColor: Color,
    val tabLayoutIndicatorColor: Color,

    val averageBlueSurface: Color,
    val onAverageBlueSurface: Color,
    val alertSurface: Color,
    val onAlertSurface: Color,

    val actionPressed: Color,
    val onActionPressed: Color,
) {
    /**
     * Mirrors material.onPrimary, so it is not part of equals or copy.
     */
    val materialBackground2: Color
        get() = material.onPrimary
    val materialForeground: Color
        get() = material.onSurface
}
