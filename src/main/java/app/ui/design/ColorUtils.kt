/*
 * Darkens a colour by scaling each RGB channel by 1 - factor, with factor clamped to 0..1; the
 * result is opaque.
 */
package app.ui.design

import android.graphics.Color

fun Int.darkenColor(darkenAlpha: Float): Int {
    val factor = darkenAlpha.coerceIn(0f, 1f)
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    return Color.rgb(
        (red * (1 - factor)).toInt(),
        (green * (1 - factor)).toInt(),
        (blue * (1 - factor)).toInt()
    )
}
