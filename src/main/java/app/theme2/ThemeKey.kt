package app.theme2

/**
 * The key of one token category of a theme (colours, typography, spacings, radii).
 */
data class ThemeKey<T>(val name: String)
