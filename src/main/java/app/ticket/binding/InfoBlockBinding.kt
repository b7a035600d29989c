/*
 * Fills a reusable information block. Each optional text and the overlay image are shown only when
 * present, and the action button and inline message form depend on whether their arguments are
 * given.
 */
package app.ticket.binding

import android.graphics.drawable.Drawable
import app.ui.binding5.InputFormBinding
import app.ui.binding5.StubLayoutBinding
import app.sav3.MessageInput
import app.util.isNotBlank
import app.util.setVisibleIf

internal fun StubLayoutBinding.bindInfoBlock(
    icon: Drawable?,
    iconOverlay: Drawable? = null,
    header: String? = "",
    title: String? = "",
    description: String? = null,
    buttonTitle: Int? = null,
    buttonAction: () -> Unit = {},
    messageInput: MessageInput? = null,
) {
    captionText.setVisibleIf(title.isNotBlank()) { text = title }
    bannerImage.setImageDrawable(icon)
    closeImage.setVisibleIf(iconOverlay != null) { setImageDrawable(iconOverlay) }
    titleText.setVisibleIf(header.isNotBlank()) { text = header }
    bodyText.setVisibleIf(description.isNotBlank()) { text = description }

    frameContainer.setVisibleIf(messageInput != null) {
        // The message form is bound from the stub's inflate listener, so its fields are filled
        // only when that inflation happens after this call.
        stubView.setOnInflateListener { _, view ->
            InputFormBinding.bind(view).bindMessage(messageInput!!)
        }
    }

    actionButton.setVisibleIf(buttonTitle != null) {
        setText(buttonTitle!!)
        setOnClickListener { buttonAction() }
    }
}
