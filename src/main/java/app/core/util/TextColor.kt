/*
 * Normalizes strings for comparison and parses hex colors. stripAccents lowercases, trims, unifies
 * apostrophes and drops combining marks; parseHexColor widens short forms to six digits before
 * calling Color.parseColor.
 */
package app.core.util

import android.graphics.Color
import androidx.annotation.ColorInt
import java.text.Normalizer
import java.util.Locale

internal fun String.stripAccents(): String {
    val lower = this.lowercase(Locale.getDefault())
    // NFD splits é into e plus a combining mark, which the final replace then removes.
    val normalized = Normalizer.normalize(lower.trim(), Normalizer.Form.NFD)
    
    // ' (U+2018), ' (U+2019) remplacés par '
    val apostropheNormalized = normalized.replace(Regex("['\u2018\u2019]"), "'")
    
    // Supprimer les diacritiques (caractères combinants U+0300 à U+036F)
    return apostropheNormalized.replace(Regex("\\p{InCombiningDiacriticalMarks}"), "")
}

@ColorInt
fun String.parseHexColor(): Int {
    val hex = this.removePrefix("#")
    // Example: "#abc" becomes "aabbcc" and "f" becomes "ffffff"; any length other than 1, 3, 6 or
    // 8, including empty, throws.
    return when (hex.length) {
        1 -> {
            hex[0].toString().repeat(6)
        }
        3 -> {
            val (r1, g1, b1) = Triple(hex[0], hex[1], hex[2])
            listOf(r1, r1, g1, g1, b1, b1).joinToString("")
        }
        6, 8 -> {
            hex
        }
        else -> {
            throw IllegalStateException("$this is not a color format we know how to parse")
        }
    }.let { Color.parseColor("#$it") }
}
