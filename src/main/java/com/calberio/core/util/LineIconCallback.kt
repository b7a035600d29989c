/*
 * Coil request listener that acts only when a request fails: it then replaces the view's image
 * with a drawable built by LineIconLoader from the line id, colours and name. Any of the three
 * sizes may be null, in which case the shared line icon dimension resources are used. Start,
 * success and cancel do nothing, so Coil's own target handling shows a successful result.
 */
package com.calberio.core.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.resources6.DimenIds
import app.util.getDimenPixelOffset
import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.SuccessResult

// Image request listener that puts the locally built line drawable into the view
internal class LineIconCallback(private val imageView: ImageView,
                               private val fallbackImageWidth: Int?,
                               private val context: Context,
                               private val fallbackImageHeight: Int?,
                               private val fallbackImageTextSize: Int?,
                               private val loader: LineIconLoader,
                               private val lineId: String,
                               private val backgroundColor: Int,
                               private val lineTextColor: Int,
                               private val lineName: String): ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {}

    override fun onError(request: ImageRequest, result: ErrorResult) {
        // The view's layer type is reset to none before the local drawable is set.
        imageView.setLayerType(View.LAYER_TYPE_NONE, null)
        val imageWidth = fallbackImageWidth ?: context.getDimenPixelOffset(DimenIds.lineIconWidth)
        val imageHeight = fallbackImageHeight ?: context.getDimenPixelOffset(DimenIds.lineIconHeight)
        val imageFontSize = fallbackImageTextSize ?: context.getDimenPixelOffset(DimenIds.lineIconTextSize)
        // resolveLineDrawable goes through the loader's cache, so repeated failures for the same
        // id and name reuse one drawable; if it returns null, setImageDrawable(null) leaves the
        // view empty.
        imageView.setImageDrawable(
            loader.resolveLineDrawable(
                context = context,
                lineId = lineId,
                color = backgroundColor,
                textColor = lineTextColor,
                name = lineName,
                width = imageWidth,
                height = imageHeight,
                textSize = imageFontSize
            )
        )
    }

    override fun onStart(request: ImageRequest) {

    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {

    }
}
