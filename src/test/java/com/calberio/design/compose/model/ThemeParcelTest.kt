/*
 * Checks that a Theme written to a Parcel and read back through Theme.CREATOR equals the original,
 * here with a changed error colour pair, a serif font and a large corner size. It also checks that
 * ThemeFontFamily values map to the matching Compose font families.
 */
package com.calberio.design.compose.model

import android.os.Parcel
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The network theme travels between screens as a Parcel. */
@RunWith(RobolectricTestRunner::class)
class ThemeParcelTest {

    @Test
    fun themeComesBackFromAParcelWithEveryColourInItsPlace() {
        val theme = defaultTheme.copy(
            errorColor = LightDarkColors(Color(0xFFB00020), Color(0xFFCF6679)),
            fontFamily = ThemeFontFamily.Serif,
            largeCornerSize = 40
        )
        val parcel = Parcel.obtain()
        theme.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts at the first written byte rather than past the end
        // of the data.
        parcel.setDataPosition(0)

        val read = Theme.CREATOR.createFromParcel(parcel)

        assertEquals(theme, read)
        // No bytes left means the reader consumed exactly what writeToParcel wrote.
        assertEquals(0, parcel.dataAvail())
        parcel.recycle()
    }

    @Test
    fun fontFamilyMapsToTheComposeFamily() {
        assertEquals(FontFamily.Serif, ThemeFontFamily.Serif.getFontFamily())
        assertEquals(FontFamily.Default, defaultTheme.fontFamily.getFontFamily())
    }
}
