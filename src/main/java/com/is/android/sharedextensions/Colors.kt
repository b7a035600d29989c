package com.`is`.android.sharedextensions

import app.util.parseColorOrDefault

/** [color] ("ff0000" or "#ff0000") as a colour int; [defaultColor] when it does not parse. */
fun parseColor(color: String?, defaultColor: Int): Int = color.parseColorOrDefault(defaultColor)
