/*
 * Supplies the InstantColors palette to composables. A static composition local holds it. When no
 * provider is present, a private default fills it, built from lightColors, ThemeDefaults entries
 * and fixed ARGB literals. An extension on MaterialTheme reads it.
 */
package app.textstyles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.material.MaterialTheme
import theme.ThemeDefaults
import androidx.compose.material.lightColors

/**
 * This is a static local, so replacing the provided value recomposes everything under the provider
 * instead of tracking individual readers. The factory runs lazily, so defaultInstantColors,
 * although declared below, is initialized before first use.
 */
val LocalInstantColors: ProvidableCompositionLocal<InstantColors> =
    staticCompositionLocalOf { defaultInstantColors }

private val defaultInstantColors: InstantColors = InstantColors(
    material = lightColors(),
    success = ThemeDefaults.defaultTheme.success.color,
    onSuccess = Color.White,
    greySurface = ThemeDefaults.defaultTheme.grey.color,
    lightGreySurface = ThemeDefaults.defaultTheme.lightGrey.color,
    toolbar = ThemeDefaults.defaultTheme.toolbar.color,
    onToolbar = Color.White,
    darkGreyText = ThemeDefaults.defaultTheme.grey.textColor,
    lightGreyText = ThemeDefaults.defaultTheme.lightGrey.textColor,
    networkGradientStart = ThemeDefaults.defaultTheme.networkStart.color,
    networkGradientEnd = ThemeDefaults.defaultTheme.networkEnd.color,
    toolbarForeground = ThemeDefaults.defaultTheme.toolbarForeground.color,
    tabLayoutTextNormalColor = ThemeDefaults.defaultTheme.tabTextNormal.color,
    tabLayoutTextSelectedColor = ThemeDefaults.defaultTheme.tabTextSelected.color,
    tabLayoutIndicatorColor = ThemeDefaults.defaultTheme.tabIndicator.color,

    averageBlueSurface = Color(0xFFDEEEFF),
    onAverageBlueSurface = Color(0xFF09315C),
    alertSurface = Color(0xFFFFF0DB),
    onAlertSurface = Color(0xFF993C07),
    actionPressed = Color(0xFF09315C),
    onActionPressed = Color(0xFFFFFFFF)
)

/**
 * Works only inside composition and returns the nearest provided palette or the default.
 */
val MaterialTheme.instantColors: InstantColors
    @Composable
    get() = LocalInstantColors.current
