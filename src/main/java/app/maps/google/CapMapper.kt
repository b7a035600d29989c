package app.maps.google

import maps.Cap
import maps.RoundCap
import mw.e_2
import mw.w_2

/**
 * Only RoundCap is supported. Any other Cap throws IllegalStateException.
 */
internal fun Cap.toNativeCap(): e_2 {
    return when (this) {
        is RoundCap -> w_2()
        else -> error("Unknown Cap : $this")
    }
}
