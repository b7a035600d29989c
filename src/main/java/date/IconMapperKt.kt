/*
 * Maps integer mode codes to icon resource ids and drawables. getIconDrawable takes its id from
 * getIconResId, so both agree on which icon a code gets.
 */
package date

import android.content.Context
import android.graphics.drawable.Drawable
import design.compose.common.AppIconRes
import app.util.ColorResolver

/**
 * The result may be null as declared, but an unknown code still passes the default icon id rather
 * than none.
 */
fun Int.getIconDrawable(context: Context): Drawable? {
    return ColorResolver.getDrawable(context, getIconResId())
}

// Maps a transport mode code to its icon resource; unknown codes fall back to the default icon
fun Int.getIconResId(): Int {
    return when (this) {
        0 -> AppIconRes.modeIcon0
        256 -> AppIconRes.modeIcon256
        4097 -> AppIconRes.modeIcon4097
        // 16405 shares the icon of code 21.
        16405 -> AppIconRes.modeIcon21
        13 -> AppIconRes.modeIcon13
        -1, 20480, 20496, -2 -> AppIconRes.defaultModeIcon
        1 -> AppIconRes.modeIcon1
        2 -> AppIconRes.modeIcon2
        3 -> AppIconRes.modeIcon3
        15 -> AppIconRes.modeIcon15
        20502, 20486 -> AppIconRes.modeIcon20486
        20505, 20506, 20507, 20484, 20485 -> AppIconRes.modeIcon20484
        20488, 20504 -> AppIconRes.modeIcon20488
        // These codes reuse the icon of 20484 above.
        20489, 20490, 20491 -> AppIconRes.modeIcon20484
        21 -> AppIconRes.modeIcon21
        else -> AppIconRes.defaultModeIcon
    }
}
