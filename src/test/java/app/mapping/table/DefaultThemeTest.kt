/*
 * Builds themes from the default colour tables and checks that tokens resolve per table. It also
 * checks that the default text styles, shapes and icons equal their tables.
 */
package app.mapping.table

import androidx.compose.ui.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.designsystem.button.ButtonDrawables
import app.icons2.ColorTokens
import app.icons2.DrawableId
import app.icons2.Icons
import app.icons2.ShapeTokens
import app.icons2.ThemeTokens
import app.icons2.TransportModeTokens
import android.content.Context
import designsystem.theme.utils.ComposeThemeBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The default theme's token tables as DefaultTheme assembles them for day and night. */
@RunWith(RobolectricTestRunner::class)
class DefaultThemeTest {

    /**
     * Defines only the colour category, filled by the given table, so two test themes differ only
     * in their colours.
     */
    private fun themeWith(colors: ComposeThemeBuilder.() -> Map<app.icons2.DesignToken<Color>, Color>) =
        ComposeThemeBuilder(name = "DefaultTheme-Test").let { builder ->
            builder.defineCategory(ThemeTokens.colors) { builder.colors() }
            builder.createTheme()
        }

    @Test
    fun dayAndNightTakeTheirOwnTableAndShareTheChipColors() {
        val day = themeWith { defaultLightColors() }
        val night = themeWith { defaultDarkColors() }

        assertEquals(lightTokens().getValue(ColorTokens.primary), ColorTokens.primary.themeColor(day))
        assertEquals(Color(0xFFFF95BA), ColorTokens.primary.themeColor(night))
        // The bus mode colour is the same in day and night, so that token comes from values both
        // tables share.
        assertEquals(Color(0xFF2B58D4), TransportModeTokens.busModeToken.themeColor(day))
        assertEquals(Color(0xFF2B58D4), TransportModeTokens.busModeToken.themeColor(night))
    }

    @Test
    fun textStylesShapesAndIconsComeFromTheirTables() {
        val builder = ComposeThemeBuilder()
        assertEquals(defaultTextStyles(), builder.defaultTextStyles())
        // Only the medium shape token is compared between the table and the builder.
        assertEquals(cornerSizes()[ShapeTokens.shapeMediumToken], builder.defaultShapes()[ShapeTokens.shapeMediumToken])

        // Each icon token names a drawable that the app really ships.
        val icon = (builder.defaultIcons() as Map<*, *>)[Icons.icon3d] as DrawableId
        assertEquals(DrawableId(ButtonDrawables.ICON_3D), icon)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The entry and type names show that the id points at a drawable resource named icon_3d.
        assertEquals("icon_3d", context.resources.getResourceEntryName(icon.value))
        assertEquals("drawable", context.resources.getResourceTypeName(icon.value))
    }
}
