package theme

import androidx.compose.ui.graphics.Color

/**
 * The colours the Instant colour and typography locals fall back to where no theme provides them.
 * The values are those IdfmTheme gives the same roles.
 */
object ThemeDefaults {
    val defaultTheme = DefaultThemeColors()
}

/** A surface colour and the colour of text drawn on it. */
data class ThemeColor(val color: Color, val textColor: Color = Color.Unspecified)

/** A text colour role. */
data class TextColorRole(val colorValue: Color)

data class DefaultThemeColors(
    val success: ThemeColor = ThemeColor(Color(0xFF00873C), Color.White),
    val grey: ThemeColor = ThemeColor(Color(0xFFFAFAFA), Color(0xFF53606E)),
    val lightGrey: ThemeColor = ThemeColor(Color(0xFFFBFCFD), Color(0xFF53606E)),
    val toolbar: ThemeColor = ThemeColor(Color.White, Color(0xFF222C37)),
    val toolbarForeground: ThemeColor = ThemeColor(Color(0xFF222C37)),
    val networkStart: ThemeColor = ThemeColor(Color.White),
    val networkEnd: ThemeColor = ThemeColor(Color.White),
    val tabTextNormal: ThemeColor = ThemeColor(Color(0xFF53606E)),
    val tabTextSelected: ThemeColor = ThemeColor(Color(0xFF0268D5)),
    val tabIndicator: ThemeColor = ThemeColor(Color(0xFF0268D5)),
    private val primaryText: Color = Color(0xFF25303B),
    private val secondaryText: Color = Color(0xFF4E5864),
) {
    fun primary(): TextColorRole = TextColorRole(primaryText)

    fun secondary(): TextColorRole = TextColorRole(secondaryText)
}
