package app.theme2

/**
 * A design token: the key of one value (a colour, a spacing, a radius, a text style) in a theme
 * category. It holds only its name; the value is looked up in the current theme.
 */
data class WelbeTiaDefaults<out T>(val name: String)
