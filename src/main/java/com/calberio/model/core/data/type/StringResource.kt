package com.calberio.model.core.data.type

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text shown on screen, given either as plain text or as a string resource with its format
 * arguments; it is turned into a String with a Context when it is displayed.
 */
class StringResource private constructor(
    val text: String?,
    @StringRes val resId: Int?,
    val formatArgs: List<Any?>,
) {
    constructor(text: String) : this(text, null, emptyList())

    constructor(@StringRes resId: Int, vararg formatArgs: Any?) : this(null, resId, formatArgs.toList())

    fun getString(context: Context): String =
        text ?: if (formatArgs.isEmpty()) context.getString(resId!!) else context.getString(resId!!, *formatArgs.toTypedArray())

    override fun equals(other: Any?): Boolean =
        other is StringResource && other.text == text && other.resId == resId && other.formatArgs == formatArgs

    override fun hashCode(): Int = (text?.hashCode() ?: 0) * 31 * 31 + (resId ?: 0) * 31 + formatArgs.hashCode()

    override fun toString(): String = text ?: "StringResource(resId=$resId, formatArgs=$formatArgs)"

    companion object {
        operator fun invoke(@StringRes stringResId: Int): StringResource = StringResource(resId = stringResId)
    }
}
