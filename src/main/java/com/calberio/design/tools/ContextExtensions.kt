/*
 * Context helpers that turn dp sizes into pixels using the screen density and read an optional
 * build info text asset.
 */
package com.calberio.design.tools

import android.content.Context
import kotlin.io.readText
import kotlin.io.use
import kotlin.text.Charsets

fun Context.dp2px(size: Int): Int {
    // 160 dpi is the dp baseline, so at 480 dpi 10 dp gives 30 px; fractional results are
    // truncated.
    return (size * (this.resources.displayMetrics.densityDpi / 160.0f)).toInt()
}

fun Context.dp2px(size: Float): Int {
    return (size * (this.resources.displayMetrics.densityDpi / 160.0f)).toInt()
}

fun Context.getBuildInfos(): String? {
    // Returns null instead of throwing if the asset is missing or unreadable.
    return runCatching {
        this.assets.open("buildinfo.txt").bufferedReader(Charsets.UTF_8).use { it.readText() }
    }.getOrNull()
}
