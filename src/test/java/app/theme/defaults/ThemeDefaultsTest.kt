/*
 * Builds the day theme from the four default factories, then uses reflection to collect every
 * token the design-token objects expose and reads each one from the theme. A read throws for any
 * token that has no value, so reaching the end of a loop is the check itself. The colour test also
 * requires a minimum token count and that the alias screens use resolves to the same value as the
 * constant.
 */
package app.theme.defaults

import androidx.compose.ui.unit.dp
import app.design.theme.BorderColors
import app.design.theme.ContentColors
import app.design.theme.Radii
import app.design.theme.SignageColors
import app.design.theme.SpacingTokens
import app.design.theme.SurfaceColors
import app.design.theme.TextStyles
import app.design.theme.ThemeKeys
import app.theme.compose.ComposeThemeBuilder
import app.theme2.WelbeTiaDefaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The IDFM theme registers these defaults; every token a screen reads must get its value. */
class ThemeDefaultsTest {

    /**
     * Registered under the lower-case keys and read below under the upper-case ones; the reads
     * pass only if both name the same category.
     */
    private fun idfmDayTheme() = ComposeThemeBuilder("IdfmTheme-Day").apply {
        registerCategory(ThemeKeys.colors) { createColorScheme() }
        registerCategory(ThemeKeys.typography) { createTextStyles() }
        registerCategory(ThemeKeys.spacings) { createSizes() }
        registerCategory(ThemeKeys.shapes) { createShapes() }
    }.createThemeData()

    /** Every token an object declares, under its own name and under the names screens read it by. */
    private fun tokensOf(holder: Any): List<WelbeTiaDefaults<*>> =
        holder.javaClass.declaredMethods
            .filter { it.parameterCount == 0 && WelbeTiaDefaults::class.java.isAssignableFrom(it.returnType) }
            .map { it.isAccessible = true; it.invoke(holder) as WelbeTiaDefaults<*> }

    @Test
    fun everyColourTokenResolvesInTheTheme() {
        val colors = idfmDayTheme()[ThemeKeys.COLORS]
        val tokens = listOf(ContentColors, SurfaceColors, BorderColors, SignageColors).flatMap { tokensOf(it) }
        // Requires at least 85 * 2 = 170 getters across the four objects, so an empty or short
        // reflection result cannot pass the loop vacuously.
        assertTrue(tokens.size >= 85 * 2)
        @Suppress("UNCHECKED_CAST")
        tokens.forEach { colors[it as WelbeTiaDefaults<androidx.compose.ui.graphics.Color>] }
        // The alias and the constant must give the same colour as a fresh scheme.
        assertEquals(
            createColorScheme()[ContentColors.CONTENT_ACTION],
            colors[ContentColors.contentAction]
        )
    }

    @Test
    fun everyTextStyleSpacingAndRadiusTokenResolves() {
        val theme = idfmDayTheme()
        @Suppress("UNCHECKED_CAST")
        tokensOf(TextStyles).forEach { theme[ThemeKeys.TYPOGRAPHY][it as WelbeTiaDefaults<androidx.compose.ui.text.TextStyle>] }
        @Suppress("UNCHECKED_CAST")
        tokensOf(Radii).forEach {
            theme[ThemeKeys.RADII][it as WelbeTiaDefaults<androidx.compose.foundation.shape.CornerBasedShape>]
        }
        // Spacing is checked by value: the large step and the screen padding are both 16 dp in
        // this theme.
        assertEquals(16.dp, theme[ThemeKeys.SPACING][SpacingTokens.spacingLg])
        assertEquals(theme[ThemeKeys.SPACING][SpacingTokens.SPACING_SCREEN_PADDING], 16.dp)
    }
}
