package app.util

import android.content.res.ColorStateList

/** A colour state list from (states, colour) pairs; the first pair whose states all match gives the colour. */
fun toColorStateList(vararg stops: Pair<IntArray, Int>): ColorStateList =
    ColorStateList(stops.map { it.first }.toTypedArray(), stops.map { it.second }.toIntArray())
