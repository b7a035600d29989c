/*
 * Builds a ComposeThemeBuilder with one spacing category of two tokens and checks reads both from
 * the built theme and from the builder itself. Registering a category again merges the new map
 * into the old one, and reading a category or token that was never registered throws
 * IllegalStateException.
 */
package app.theme.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.SurfaceColors
import app.design.theme.ThemeKeys
import org.junit.Assert.assertEquals
import org.junit.Test

class ComposeThemeBuilderTest {

    /**
     * A fresh builder on each call, so what one test registers does not reach another.
     */
    private fun builder() = ComposeThemeBuilder("Test").apply {
        registerCategory(ThemeKeys.SPACING) {
            mapOf(SpacingTokens.SPACING_SM to 8.dp, SpacingTokens.SPACING_LG to 24.dp)
        }
    }

    @Test
    fun themeResolvesTokensRegisteredInTheirCategory() {
        val theme = builder().createThemeData()

        assertEquals(8.dp, theme[ThemeKeys.SPACING][SpacingTokens.SPACING_SM])
        // The name the screens use reads the same token.
        assertEquals(24.dp, theme[ThemeKeys.SPACING][SpacingTokens.spacingLg])
    }

    @Test
    fun registeringACategoryAgainMergesAndOverwrites() {
        val builder = builder()
        // Only SPACING_SM is given: 12 replaces 8, and SPACING_LG keeps its 24 from the first
        // registration.
        builder.registerCategory(ThemeKeys.SPACING) { mapOf(SpacingTokens.SPACING_SM to 12.dp) }

        // Read from the builder with the two-key get, without calling createThemeData.
        assertEquals(12.dp, builder[ThemeKeys.SPACING, SpacingTokens.SPACING_SM])
        assertEquals(24.dp, builder[ThemeKeys.SPACING, SpacingTokens.SPACING_LG])
    }

    @Test(expected = IllegalStateException::class)
    fun missingCategoryThrows() {
        // COLORS was never registered, so reading the category throws.
        builder().createThemeData()[ThemeKeys.COLORS]
    }

    @Test(expected = IllegalStateException::class)
    fun missingTokenThrows() {
        val builder = builder()
        builder.registerCategory(ThemeKeys.COLORS) { mapOf(SurfaceColors.SURFACE_PRIMARY to Color.White) }
        // The category exists but holds only SURFACE_PRIMARY, so reading SURFACE_SECONDARY throws.
        builder.createThemeData()[ThemeKeys.COLORS][SurfaceColors.SURFACE_SECONDARY]
    }
}
