/*
 * Provides a card view that inflates the card_text layout into itself and binds it. A companion
 * helper turns HTML text into a bitmap by building, measuring, laying out and drawing an
 * off-screen instance. The bitmap takes the measured content size, so the image fits the text.
 */
package com.calberio.pribevio.ui.aroundme

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.card.MaterialCardView
import app.ui.binding4.CardTextBinding
import res.R
import app.util.dpToPx
import app.util.setHtmlText

class WalkRadiusTextView(
    context: Context, attrs: AttributeSet?
) : MaterialCardView(context, attrs) {

    private var binding: CardTextBinding

    init {
        View.inflate(context, R.layout.card_text, this)
        binding = CardTextBinding.bind(this)
    }

    companion object {
        // Renders a detached, wrap-content instance of the view into a bitmap
        fun renderToBitmap(context: Context, resources: Resources, text: String): Bitmap {
            val view = WalkRadiusTextView(context, null)
            view.binding.textView.setHtmlText(text)
            view.binding.card.radius = context.dpToPx(15).toFloat()
            // A view with no parent is its own root, so rootView is the card itself.
            val rootView = view.rootView
            rootView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // The raw pixel counts carry no MeasureSpec mode bits, so the framework reads them as
            // UNSPECIFIED and measures the content at its natural size rather than clamping it to
            // the screen.
            rootView.measure(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
            // The bitmap matches the laid-out bounds exactly, and ARGB_8888 keeps the transparency
            // around the rounded corners.
            val bitmap: Bitmap = Bitmap.createBitmap(
                rootView.measuredWidth, rootView.measuredHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            rootView.draw(canvas)
            return bitmap
        }
    }
}
