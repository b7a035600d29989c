/*
 * Clips the card to a rounded rectangle whose bottom edge lies one radius below the view. The
 * bottom corners therefore fall outside the view and only the top corners show as rounded. The
 * radius lambda is re-read each time an outline is requested.
 */
package app.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.google.android.material.card.MaterialCardView

fun MaterialCardView.setRoundedCornerOutline(cardRadius: () -> Float) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height + cardRadius().toInt(), cardRadius())
        }
    }
}
