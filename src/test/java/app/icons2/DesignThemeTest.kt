/*
 * Builds a night theme from the dark color tokens with primary overridden to red, plus the spacing
 * tokens, and checks lookups. A token resolves from its category, and the later entry wins for a
 * repeated key. Asking for an undefined category or token throws IllegalStateException.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.mapping.table.darkTokens
import app.mapping.table.spacings
import designsystem.theme.utils.ComposeThemeBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** The design-system theme that IdfmTheme's EmyBridge builds from the Material values. */
class DesignThemeTest {

    /**
     * Kotlin's map plus keeps the right-hand value for a duplicate key, so primary becomes red. No
     * shapes category is defined, which the failure test relies on.
     */
    private fun theme() = ComposeThemeBuilder(name = "EmyTheme-Night").apply {
        categories {
            category(ThemeTokens.colors) { darkTokens() + mapOf(ColorTokens.primary to Color.Red) }
            category(ThemeTokens.spacings) { spacings() }
        }
    }.createTheme()

    @Test
    fun tokensResolveFromTheirCategoryWithLaterEntriesWinning() {
        val theme = theme()
        assertEquals(Color.Red, theme.requireCategory(ThemeTokens.colors).getValue(ColorTokens.primary))
        // Secondary is not overridden, so it keeps its dark token value.
        assertEquals(Color(0xFF7888F2), theme.requireCategory(ThemeTokens.colors).getValue(ColorTokens.secondary))
        assertEquals(16.dp, theme.requireCategory(ThemeTokens.spacings).getValue(SpacingTokens.spacingMToken))
    }

    @Test
    fun missingCategoryFailsWithADumpOfTheTheme() {
        try {
            theme().requireCategory(ThemeTokens.shapes)
            fail("shapes were never defined")
        } catch (e: IllegalStateException) {
            // The message names the missing category and the theme, and also dumps the categories
            // that do exist, such as colors.
            assertTrue(e.message!!.contains("There is no shapes design category in the EmyTheme-Night theme"))
            assertTrue(e.message!!.contains("Category: colors"))
        }
    }

    @Test(expected = IllegalStateException::class)
    fun missingTokenThrows() {
        // A spacing token whose name spacings() does not define makes getValue throw.
        theme().requireCategory(ThemeTokens.spacings).getValue(DesignToken<androidx.compose.ui.unit.Dp>("spacing-none"))
    }
}
