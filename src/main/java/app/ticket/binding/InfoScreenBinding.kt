/*
 * Builds a full information screen. The top block is delegated to bindInfoBlock with the same
 * arguments, and an optional FAQ button is added below it. The inProgress flag switches between
 * the main layout and the footer: while it is true the top layout is hidden and the footer shown,
 * and when it is false the reverse.
 */
package app.ticket.binding

import android.graphics.drawable.Drawable
import android.view.View
import com.google.android.material.button.MaterialButton
import app.ui.binding5.CardScrollBinding
import app.sav3.MessageInput
import androidx.databinding.ObservableBoolean as BooleanState
import app.util.observeBoolean
import app.util.setVisibleIf

internal fun CardScrollBinding.bindInfoScreen(
    icon: Drawable?,
    iconOverlay: Drawable? = null,
    header: String? = "",
    title: String? = "",
    description: String? = null,
    buttonTitle: Int? = null,
    buttonAction: () -> Unit = {},
    faqTitle: Int? = null,
    faqAction: () -> Unit = {},
    messageInput: MessageInput? = null,
    inProgress: BooleanState,
) {
    headerBinding.bindInfoBlock(
        icon = icon,
        iconOverlay = iconOverlay,
        header = header,
        title = title,
        description = description,
        buttonTitle = buttonTitle,
        buttonAction = buttonAction,
        messageInput = messageInput,
    )
    button.setVisibleIf(faqTitle != null) { bindFaqButton(faqTitle!!, faqAction, this) }
    // setErrorVisible always shows exactly one of the top layout and the footer.
    inProgress.observeBoolean { setErrorVisible(it) }
}

private fun bindFaqButton(
    title: Int,
    action: () -> Unit,
    faqButton: MaterialButton,
) {
    faqButton.setText(title)
    faqButton.setOnClickListener {
        action()
    }
}

private fun CardScrollBinding.setErrorVisible(isError: Boolean) {
    if (!isError) layoutTop.visibility = View.VISIBLE
    else layoutTop.visibility = View.GONE

    if (isError) footerBinding.root.visibility = View.VISIBLE
    else footerBinding.root.visibility = View.GONE
}
