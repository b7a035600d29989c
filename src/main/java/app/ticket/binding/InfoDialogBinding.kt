package app.ticket.binding

import android.view.View
import androidx.annotation.DrawableRes
import app.ui.binding5.HeaderBinding
import app.util.setHtmlText

/** Fills the info dialog's header: image, title and body; the dialog's own buttons act, so the header's button hides. */
fun HeaderBinding.bindInfo(@DrawableRes imageRes: Int, title: String, body: String) {
    logoImage.setImageResource(imageRes)
    titleText.setHtmlText(title)
    subtitleText.setHtmlText(body)
    actionButton.visibility = View.GONE
}
