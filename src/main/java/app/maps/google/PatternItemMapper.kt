package app.maps.google

import maps.Dash
import maps.Dot
import maps.Gap
import maps.PatternItem
import mw.i_2
import mw.j_2
import mw.k_2
import mw.q_2

/**
 * Gap and Dash keep their length, and Dot has none. Other subtypes throw IllegalStateException.
 */
internal fun PatternItem.toNativePatternItem(): q_2 {
    return when (this) {
        is Gap -> k_2(length)
        is Dash -> i_2(length)
        is Dot -> j_2()
        else -> error("Unknown PatternItem : $this")
    }
}
