/*
 * Builds and shows the app's alert dialogs as Context extensions. Most entry points hand
 * createAppAlert three pieces: a view factory that takes a ConsentType and a Context, a text
 * binder that fills the AlertContentBinding title and message, and a button binder that runs on a
 * DialogBuilder. They then call show() and return its DialogInterface. In the two-button dialogs,
 * the cancel label sits in the positive button slot and runs negativeBlock, while the affirmative
 * label sits in the neutral slot and runs positiveBlock. The terms dialog instead builds without
 * showing, keeps the binding and the checkbox state in captured locals, and takes over the neutral
 * button once the dialog is visible.
 */
package app.alerts3

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.alert.ConsentType
import app.alert.createAppAlert
import app.alert.createAppAlertBuilder
import app.alert.databinding.AlertContentBinding
import app.core.LinkOpener
import dialog.DialogBuilder
import app.resources6.StringIds2
import app.util.capitalizeFirst
import app.util.fromHtml
import java.util.Locale

/**
 * Shows a confirmation whose neutral confirmAction button runs positiveBlock and whose cancel
 * button runs negativeBlock, which by default does nothing.
 */
fun Context.showConfirmDialog(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = noOpCancelAction
): DialogInterface {
    return createAppAlert(
        createView = ::createConfirmView,
        createText = { bindConfirmText(alert = this) },
        builder = { bindConfirmButtons(negativeBlock, positiveBlock, alert = this) }
    ).show()
}

/**
 * Matches the (ConsentType, Context) -> View shape expected by createView, so it is passed as a
 * function reference.
 */
private fun createConfirmView(type: ConsentType, context: Context): View {
    return type.confirmView(context)
}

/**
 * The createText lambda's receiver is the AlertContentBinding, so the binding arrives as alert
 * while getString resolves against the Context receiver.
 */
private fun Context.bindConfirmText(alert: AlertContentBinding) {
    alert.titleText.text = getString(StringIds2.confirmTitle)
    alert.messageText.text = getString(StringIds2.confirmMessage)
}

/**
 * Shared default for negativeBlock in showConfirmDialog and showUpdatePhoneDialog, so tapping
 * cancel invokes no caller code.
 */
internal val noOpCancelAction: () -> Unit = {}

private fun bindConfirmButtons(
    negativeBlock: () -> Unit,
    positiveBlock: () -> Unit,
    alert: DialogBuilder<*>
) {
    alert.run {
        // Android's positive slot carries the cancel label here, so the caller's positive and
        // negative meanings are the reverse of the button constants used.
        setPositiveButtonRes(android.R.string.cancel) {
            negativeBlock()
        }
        setNeutralButtonRes(StringIds2.confirmAction) {
            positiveBlock()
        }
    }
}

/** Asks the user to update their phone number; the confirming button runs [positiveBlock]. */
fun Context.showUpdatePhoneDialog(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = noOpCancelAction
): DialogInterface {
    // Reuses the info view and the confirm buttons, and sets the texts inline on the binding
    // receiver instead of through a separate binder.
    return createAppAlert(
        createView = ::createInfoView,
        createText = {
            titleText.text = getString(StringIds2.updatePhoneTitle)
            messageText.text = getString(StringIds2.updatePhoneMessage)
        },
        builder = { bindConfirmButtons(negativeBlock, positiveBlock, alert = this) }
    ).show()
}

/**
 * Default negativeBlock for showDiscardDialog.
 */
internal val noOpDiscardAction: () -> Unit = {}
/**
 * Same flow as the confirm dialog, with the discard view and texts and a discardAction label on
 * the neutral button.
 */
fun Context.showDiscardDialog(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = noOpDiscardAction
): DialogInterface {
    return createAppAlert(
        createView = ::createDiscardView,
        createText = { bindDiscardText(alert = this) },
        builder = { bindDiscardButtons(negativeBlock, positiveBlock, alert = this) }
    ).show()
}

private fun createDiscardView(type: ConsentType, context: Context): View = type.discardView(context)

private fun Context.bindDiscardText(alert: AlertContentBinding) {
    alert.titleText.text = getString(StringIds2.discardTitle)
    alert.messageText.text = getString(StringIds2.discardMessage)
}

private fun bindDiscardButtons(
    negativeBlock: () -> Unit,
    positiveBlock: () -> Unit,
    alert: DialogBuilder<*>
) {
    alert.run {
        setPositiveButtonRes(android.R.string.cancel) {
            negativeBlock()
        }
        // The neutral slot triggers the destructive action, and positiveBlock runs only from this
        // button.
        setNeutralButtonRes(StringIds2.discardAction) {
            positiveBlock()
        }
    }
}

/**
 * Private default for showLogoutDialog, not visible to other files, unlike the other no-op
 * defaults.
 */
private val noOpLogoutAction: () -> Unit = {}

/**
 * Logout reuses the confirmAction label for its neutral button and supplies its own view and
 * texts.
 */
fun Context.showLogoutDialog(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = noOpLogoutAction
): DialogInterface {
    return createAppAlert(
        createView = ::createLogoutView,
        createText = { bindLogoutText(alert = this) },
        builder = { bindLogoutButtons(negativeBlock, positiveBlock, alert = this) }
    ).show()
}

/**
 * Terms dialog with no return value. positiveBlock receives the DialogInterface because acceptance
 * leaves the dialog open with a progress bar, so the caller decides when to close it.
 */
fun Context.showGtuDialog(
    openBrowser: LinkOpener,
    gtuUrl: String?,
    positiveBlock: (dialog: DialogInterface) -> Unit,
    negativeBlock: () -> Unit
) {
    // Assigned inside createText. If the click handler read it before that lambda had run, the
    // read would throw UninitializedPropertyAccessException.
    lateinit var binding: AlertContentBinding
    // Mirrors the checkbox, written by its change listener and read and reset by the neutral
    // button handler.
    var checked = false

    // Built rather than shown, so the show listener can be attached before the dialog appears.
    val alert = createAppAlertBuilder(
        createView = ::createGtuView,
        isDismissible = false,
        createText = {
            binding = this
            titleText.setText(StringIds2.gtuTitle)
            messageText.text = getString(StringIds2.gtuMessage)

            checkBox.visibility = View.VISIBLE
            linkText.visibility = View.VISIBLE

            val linkLabel = getString(StringIds2.gtuLinkLabel)
            var linkMessage: CharSequence = getString(StringIds2.gtuLinkPrefix) + " " + linkLabel.fromHtml()

            if (gtuUrl != null) {
                // Only a non-null URL gets a span. For example, with prefix "See" and label
                // "terms", linkMessage is "See terms", and the span covers indices 4 to 9.
                linkMessage = SpannableStringBuilder(linkMessage).apply {
                    setSpan(
                        URLSpan(gtuUrl),
                        linkMessage.indexOf(linkLabel),
                        linkMessage.indexOf(linkLabel) + linkLabel.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            linkText.text = linkMessage
            linkText.setOnClickListener { onGtuLinkClick(gtuUrl, openBrowser, this@showGtuDialog, it) }

            checkBox.setOnCheckedChangeListener { _, isChecked ->
                checked = isChecked
            }
        },
        builder = { bindGtuButtons(negativeBlock, alert = this) }
    ).build()

    // getButton is only usable once the dialog is shown. Setting the listener directly on the
    // Button replaces AlertDialog's own handler, so tapping no longer dismisses the dialog
    // automatically.
    alert.setOnShowListener { dialog ->
        val button: Button = alert.getButton(AlertDialog.BUTTON_NEUTRAL)
        // The positive action only runs once the terms checkbox has been checked
        button.setOnClickListener {
            if (checked) {
                // Shows progress and disables the checkbox and the button so the acceptance cannot
                // be changed or repeated while positiveBlock's work is in progress.
                binding.progressBar.visibility = View.VISIBLE
                binding.checkBox.isEnabled = false
                button.isEnabled = false
                positiveBlock(dialog)
                // After this reset, a second tap is ignored even though the checkbox still looks
                // checked. An unchecked tap leaves the dialog open.
                checked = false
            }
        }
    }

    alert.show()
}

private fun createLogoutView(type: ConsentType, context: Context): View {
    return type.logoutView(context)
}

private fun Context.bindLogoutText(alert: AlertContentBinding) {
    alert.titleText.text = getString(StringIds2.logoutTitle)
    alert.messageText.text = getString(StringIds2.logoutMessage)
}

private fun bindLogoutButtons(
    negativeBlock: () -> Unit,
    positiveBlock: () -> Unit,
    alert: DialogBuilder<*>
) {
    alert.run {
        setPositiveButtonRes(android.R.string.cancel) {
            negativeBlock()
        }
        setNeutralButtonRes(StringIds2.confirmAction) {
            positiveBlock()
        }
    }
}

/**
 * The neutral button's empty handler is overridden in showGtuDialog, so only the cancel button
 * keeps builder-supplied behaviour.
 */
private fun bindGtuButtons(
    negativeBlock: () -> Unit,
    alert: DialogBuilder<*>
) {
    alert.run {
        // The neutral button gets an empty handler here; its click listener is replaced once the
        // dialog is shown.
        setNeutralButtonRes(StringIds2.gtuAcceptAction) {
            // do nothing
        }
        setPositiveButtonRes(android.R.string.cancel) {
            negativeBlock()
        }
    }
}

/**
 * The View argument is ignored. A null url skips openLink entirely.
 */
private val onGtuLinkClick = { url: String?, openBrowser: LinkOpener, context: Context, _: View ->
    url?.let { openBrowser.openLink(context, it) }
}

/**
 * The terms dialog shares the confirm dialog's view.
 */
private fun createGtuView(type: ConsentType, context: Context): View {
    return type.confirmView(context)
}

/**
 * Single-button dialog: the close button dismisses it, and the dialog cannot be cancelled
 * otherwise.
 */
fun Context.showSettingsDialog(): DialogInterface {
    return createAppAlert(
        createView = ::createSettingsView,
        createText = { bindSettingsText(alert = this) },
        builder = { bindSettingsButtons(alert = this) }
    ).show()
}

private fun createSettingsView(type: ConsentType, context: Context): View =
    type.settingsView(context)

private fun Context.bindSettingsText(alert: AlertContentBinding) {
    alert.titleText.text = getString(StringIds2.settingsTitle)
    alert.messageText.text = getString(StringIds2.settingsMessage)
}

private fun Context.bindSettingsButtons(
    alert: DialogBuilder<*>
) {
    alert.run {
        // For example, a closeAction string of "CLOSE" becomes "close" in the default locale
        // before capitalizeFirst is applied.
        setNegativeButton(
            getString(StringIds2.closeAction).lowercase(Locale.getDefault()).capitalizeFirst()
        ) { dialog ->
            dialog.dismiss()
        }
        // With cancellation off, back presses and outside touches leave the dialog open, so the
        // close button is the only way out.
        setCancelable(false)
    }
}

/**
 * Same shape as showSettingsDialog, with the info view and texts.
 */
fun Context.showInfoDialog(): DialogInterface {
    return createAppAlert(
        createView = ::createInfoView,
        createText = { bindInfoText(alert = this) },
        builder = { bindInfoButtons(alert = this) }
    ).show()
}

private fun createInfoView(type: ConsentType, context: Context): View = type.infoView(context)

private fun Context.bindInfoText(alert: AlertContentBinding) {
    alert.titleText.text = getString(StringIds2.infoTitle)
    alert.messageText.text = getString(StringIds2.infoMessage)
}

/**
 * Identical to bindSettingsButtons: a single close button on the negative slot, and the dialog is
 * not cancelable.
 */
private fun Context.bindInfoButtons(
    alert: DialogBuilder<*>
) {
    alert.run {
        setNegativeButton(
            getString(StringIds2.closeAction).lowercase(Locale.getDefault()).capitalizeFirst()
        ) { dialog ->
            dialog.dismiss()
        }
        setCancelable(false)
    }
}

/**
 * Default negativeBlock for showExitDialog.
 */
internal val noOpExitAction: () -> Unit = {}
/**
 * Exit confirmation built from the exit view and texts, with the cancel-then-confirmAction button
 * layout.
 */
fun Context.showExitDialog(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = noOpExitAction
): DialogInterface {
    return createAppAlert(
        createView = ::createExitView,
        createText = { bindExitText(alert = this) },
        builder = { bindExitButtons(negativeBlock, positiveBlock, alert = this) }
    ).show()
}

private fun createExitView(type: ConsentType, context: Context): View = type.exitView(context)

private fun Context.bindExitText(alert: AlertContentBinding) {
    alert.titleText.text = getString(StringIds2.exitTitle)
    alert.messageText.text = getString(StringIds2.exitMessage)
}

private fun bindExitButtons(
    negativeBlock: () -> Unit,
    positiveBlock: () -> Unit,
    alert: DialogBuilder<*>
) {
    alert.run {
        setPositiveButtonRes(android.R.string.cancel) {
            negativeBlock()
        }
        // As in the logout dialog, the confirmAction label on the neutral button runs
        // positiveBlock.
        setNeutralButtonRes(StringIds2.confirmAction) {
            positiveBlock()
        }
    }
}
