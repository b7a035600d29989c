package app.resources4

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.graphics.ColorUtils

fun Context.buildColorStateList(builder: ColorStateListBuilder.() -> Unit): ColorStateList {
    val colorStateListBuilder = ColorStateListBuilder(this)
    builder(colorStateListBuilder)
    return colorStateListBuilder.toColorStateList()
}

fun ColorStateList.pickContrastColor(
    darkColor: Int = Color.BLACK,
    lightColor: Int = Color.WHITE,
): ColorStateList {
    // Only the default color is considered. The result uses one color for every state.
    val currentColor = this.defaultColor

    // Calculate the luminance of the current color
    val luminance = ColorUtils.calculateLuminance(currentColor)

    // Use the dark color on light colors, the light color otherwise
    val contrastingColor = if (luminance > 0.5) darkColor else lightColor

    // Return a new ColorStateList with the contrasting color
    return ColorStateList.valueOf(contrastingColor)
}
