package app.color

import androidx.annotation.ColorRes

/**
 * A colour as the journey models carry it: either the hex text an operator sends (for example
 * "FF0000") or a colour resource id used when the operator sends none. Exactly one of the two is set.
 */
class ColorValue private constructor(
    val hex: String?,
    @ColorRes val resId: Int?,
) {
    constructor(hex: String) : this(hex, null)

    constructor(@ColorRes resId: Int) : this(null, resId)

    override fun equals(other: Any?): Boolean =
        other is ColorValue && other.hex == hex && other.resId == resId

    override fun hashCode(): Int = 31 * (hex?.hashCode() ?: 0) + (resId ?: 0)

    override fun toString(): String = hex?.let { "ColorValue(hex=$it)" } ?: "ColorValue(resId=$resId)"
}
