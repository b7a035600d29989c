/*
 * Builds the ticketing dialogs as extension functions on Context or Fragment. Most of them hand
 * off to the branded dialog helpers, and two inflate a header layout into a dialog built here. The
 * Fragment variants do nothing when the fragment has no context. When it does, they add an extra
 * view (a StepperView or a ComposeView) and pass the returned dialog to bindDialogToFragment, so
 * views inside the dialog find the fragment as their lifecycle owner and the dialog closes when
 * the fragment is destroyed. The Context variants return the dialog, so the caller holds it.
 */
package ticketing.popup

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.alerts3.showBrandedDialog
import app.alerts3.showBrandedDialogOrDefault
import app.ui.binding5.HeaderBinding
import app.ui.binding5.HeaderBinding as ImageTextBinding
import app.resources6.StyleIds
import dialog.createDialog
import app.resources4.DrawableIds
import app.operation.OperationResult
import app.operation.ui.showOperationDialog
import app.res.R
import app.savedstate.setViewTreeOwner
import app.theme2.AppTheme
import app.ticket.binding.bindInfo
import app.ticket.binding.openContactPage
import app.ticketing.ui.TicketingStepper
import app.util.setHtmlText
import com.`is`.android.billetique.nfc.ticketing.common.StepperView
import androidx.lifecycle.setViewTreeLifecycleOwner

/**
 * The only action opens the contact page with this context, and unlike most functions here the
 * dialog is dismissible.
 */
fun Context.showConfirmDialog(): AlertDialog {
    return showBrandedDialog(
        title = getString(R.string.tickettool_selectTicket_discard),
        body = getString(R.string.tickettool_selectTicket_confirm_discard),
        imageRes = DrawableIds.ic_error,
        primaryActionRes = R.string.tickettool_common_continue,
        primaryStartIconeRes = DrawableIds.ic_contact,
        positiveBlock = { openContactPage(this) },
        isDismissible = true,
    )
}

fun Context.showSimpleDialog(): AlertDialog {
    return showBrandedDialogOrDefault(
        imageRes = DrawableIds.ic_check,
        title = getString(R.string.tickettool_typeThree_incorrectTitle),
        body = getString(R.string.tickettool_typeThree_incorrectBody),
        primaryActionRes = R.string.tickettool_common_close,
    )
}

// Binds the dialog's window to the view tree owners of the given fragment
// and dismisses the dialog when the fragment is destroyed.
fun AlertDialog.bindDialogToFragment(fragment: Fragment) {
    // If the window or its decor view is null, nothing is bound and no observer is registered.
    window?.decorView?.let { dialogView ->
        dialogView.setViewTreeLifecycleOwner(fragment)
        dialogView.setViewTreeOwner(fragment)
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismiss()
            }
        }
        // The fragment's lifecycle now holds a reference to this dialog, and the detach listener
        // below removes it once the decor view leaves the window.
        fragment.lifecycle.addObserver(observer)
        dialogView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) {
                fragment.lifecycle.removeObserver(observer)
                // The listener removes itself, so a later reattach cannot run it again and its
                // reference to the fragment is released.
                v.removeOnAttachStateChangeListener(this)
            }
        })
    }
}

fun Context.showTitleBodyDialog(
    themeResId: Int? = null,
    titleRes: String,
    bodyRes: String?,
    primaryActionRes: Int? = null,
    positiveBlock: () -> Unit = { },
    isDismissible: Boolean = false,
): AlertDialog {
    // The layout is inflated with no parent and not attached, because its root becomes the
    // dialog's view.
    val binding = HeaderBinding.inflate(
        LayoutInflater.from(this),
        null,
        false,
    )

    val dialog: AlertDialog = createDialog(themeResId) {
        it.setView(binding.root)
        // By default isDismissible is false, so the dialog is built as non-cancelable.
        it.setCancelable(isDismissible)
    }.build()

    // titleRes and bodyRes are raw strings rendered as HTML, not resource ids. A null body leaves
    // the subtitle exactly as inflated.
    binding.titleText.setHtmlText(titleRes)
    if (bodyRes != null) {
        binding.subtitleText.setHtmlText(bodyRes)
    }
    // Without primaryActionRes, the button keeps the text from the layout.
    primaryActionRes?.let { binding.actionButton.text = getString(it) }
    // The click runs positiveBlock first and then dismisses the dialog.
    binding.actionButton.setOnClickListener {
        positiveBlock()
        dialog.dismiss()
    }
    return dialog
}

fun Context.buildOperationDialog(
    lastOperationDetails: OperationResult?,
    onDismiss: () -> Unit = { },
): DialogInterface {
    return lastOperationDetails?.let { operationDetails ->
        var dialog: DialogInterface? = null
        dialog = showOperationDialog(operationDetails) {
            dialog?.dismiss()
            onDismiss()
        }
        dialog
    } ?: run {
        showBrandedDialogOrDefault(
            imageRes = DrawableIds.ic_check,
            title = getString(R.string.tickettool_common_lastOperationSummary),
            body = getString(R.string.tickettool_common_lastOperationNoResult),
            primaryActionRes = R.string.tickettool_common_close,
        )
    }
}

fun Fragment.showStepperDialog(
    steppers: TicketingStepper,
    themeResId: Int? = StyleIds.dialogTheme,
    @DrawableRes imageRes: Int,
    title: String,
    body: CharSequence,
    @StringRes primaryActionRes: Int,
    positiveBlock: () -> Unit = { },
    @StringRes secondaryActionRes: Int? = null,
    negativeBlock: () -> Unit = { },
    isDismissible: Boolean = false,
) {
    // A detached fragment has a null context, so no dialog is created.
    context?.let { context ->
        context.showBrandedDialog(
            themeResId = themeResId,
            imageRes = imageRes,
            title = title,
            additionalContent = StepperView(context, steppers),
            body = body,
            primaryActionRes = primaryActionRes,
            secondaryActionRes = secondaryActionRes,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock,
            isDismissible = isDismissible,
        ).bindDialogToFragment(this)
    }
}

fun Fragment.showInfoDialogWithComposeBottomView(
    @DrawableRes imageRes: Int,
    @ColorRes infoIconTintRes: Int,
    title: String,
    body: String,
    @StringRes primaryActionRes: Int,
    @StringRes secondaryActionRes: Int? = null,
    positiveBlock: (() -> Unit)? = null,
    negativeBlock: (() -> Unit)? = null,
    isDismissible: Boolean = false,
    bottomComposeView: @Composable () -> Unit,
) {
    context?.let { context ->
        val infoPrimaryAction: () -> Unit = positiveBlock ?: { }
        val infoSecondaryAction: () -> Unit = negativeBlock ?: { }
        val compose = ComposeView(context).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed.
            // bindDialogToFragment sets that owner to the fragment on the dialog's decor view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    bottomComposeView()
                }
            }
        }

        context.showBrandedDialog(
            imageRes = imageRes,
            infoIconTintRes = infoIconTintRes,
            title = title,
            body = body,
            bottomView = compose,
            primaryActionRes = primaryActionRes,
            secondaryActionRes = secondaryActionRes,
            positiveBlock = infoPrimaryAction,
            negativeBlock = infoSecondaryAction,
            isDismissible = isDismissible,
        ).bindDialogToFragment(this)
    }
}

fun Context.showInfoDialog(
    @DrawableRes imageRes: Int = DrawableIds.ic_info,
    titleRes: String,
    bodyRes: String,
    @StringRes primaryActionRes: Int,
    @StringRes secondaryActionRes: Int? = null,
    positiveBlock: () -> Unit = { },
    negativeBlock: () -> Unit = { },
): AlertDialog {
    val binding: ImageTextBinding = ImageTextBinding.inflate(LayoutInflater.from(this), null, false)
    // The image, title and body are filled into the inflated header before the dialog is built.
    binding.bindInfo(
        imageRes,
        titleRes,
        bodyRes,
    )

    return createDialog {
        it.setView(binding.root)
        // The dialog is always non-cancelable, whatever the caller wants.
        it.setCancelable(false)
        it.setNegativeButton(getString(primaryActionRes)) {
            positiveBlock()
        }
        secondaryActionRes?.let { res ->
            it.setPositiveButton(getString(res)) {
                negativeBlock()
            }
        }
    }.build()
}
