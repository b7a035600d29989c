package app.marker

// Parameters describing a single drawable request.
data class DrawableCall(
    val icon: Int,                                // The drawable resource ID for the icon
    val color: Int,                               // The primary color to apply to the icon
    val bearAngle: Int?,                          // Optional rotation angle for the icon
    val borderType: BorderType?,                  // The border shape to apply
    val borderColorOverride: Int?,                // Specific color to override the default border color
    val applyColorToModeBorder: Boolean,          // Whether to apply color tinting to mode borders
    val reverseColors: Boolean,                   // Whether to invert the color scheme
    val iconInsets: Int                          // Internal padding for the icon portion
)
