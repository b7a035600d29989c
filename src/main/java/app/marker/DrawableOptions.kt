package app.marker

// Configurable options for drawable creation.
class DrawableOptions(
    val bearAngle: Int? = null,                    // Optional angle for rotating the icon
    val borderType: BorderType? = null,            // The type of border/shape to apply around the icon
    val applyColorToModeAndBorder: Boolean = true, // Whether to apply transport mode colors to borders
    val borderColorOverride: Int? = null,          // Optional specific color to override the default border color
    val reverseColors: Boolean = false,            // Whether to invert the color scheme
    val iconInsets: Int = 0                       // Optional padding around the icon within its container
)
