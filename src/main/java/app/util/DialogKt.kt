/*
 * Applies the block to a fresh MapImageOptions and returns the result of building it for the
 * context.
 */
package app.util

import android.content.Context
import app.image.request.ImageRequestWrapper

fun createDialog(context: Context, block: MapImageOptions.() -> Unit): ImageRequestWrapper {
    val options = MapImageOptions().apply(block)
    val dialog = options.build(context)
    return dialog
}
