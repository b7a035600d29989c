package app.resources4

import android.content.Context
import android.content.res.ColorStateList

/** Builds a ColorStateList from the state/colour pairs that the block adds, in order. */
fun Context.makeColorStateList(block: ColorStateListBuilder.() -> Unit): ColorStateList =
    ColorStateListBuilder(this).apply(block).toColorStateList()
