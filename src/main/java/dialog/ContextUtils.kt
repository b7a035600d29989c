package dialog

import android.content.Context

/** Converts a size in dp to pixels using the display density. */
fun Context.dpToPx(size: Float): Int {
    // densityDpi / 160 is the scale factor: at 480 dpi, 10 dp gives 30 px. toInt truncates, so 0.5
    // dp at 160 dpi gives 0.
    return (size * (resources.displayMetrics.densityDpi / 160.0f)).toInt()
}

/** Converts a size in dp to pixels using the display density. */
fun Context.dpToPx(size: Int): Int {
    return (size * (resources.displayMetrics.densityDpi / 160.0f)).toInt()
}

/** Returns the text of the buildinfo.txt asset, or null if it can't be read. */
fun Context.readBuildInfo(): String? {
    // A missing asset or any read error gives null instead of throwing.
    return runCatching {
        assets.open("buildinfo.txt").bufferedReader().use { it.readText() }
    }.getOrNull()
}
