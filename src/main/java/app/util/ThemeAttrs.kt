package app.util

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.AttrRes

/** The colour state list the current theme gives [attr]; a plain colour becomes a one-colour list. */
fun Context.getAttrColorStateList(@AttrRes attr: Int): ColorStateList {
    val values = obtainStyledAttributes(intArrayOf(attr))
    try {
        return values.getColorStateList(0) ?: ColorStateList.valueOf(values.getColor(0, 0))
    } finally {
        values.recycle()
    }
}
