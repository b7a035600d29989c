package app.alert

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import app.alert.databinding.AlertContentBinding
import dialog.DialogBuilder
import dialog.createDialog

/**
 * Builds one of the app's alerts: the illustration [createView] gives, above the title and message
 * that [createText] fills in, with the buttons [builder] sets. Back and outside taps close it unless
 * [isDismissible] is false.
 */
fun Context.createAppAlertBuilder(
    createView: (ConsentType, Context) -> View,
    isDismissible: Boolean = true,
    createText: AlertContentBinding.() -> Unit,
    builder: DialogBuilder<DialogInterface>.() -> Unit
): DialogBuilder<DialogInterface> {
    val content = AlertContentBinding.inflate(LayoutInflater.from(this))
    content.root.addView(createView(ConsentType, this), 0)
    content.createText()
    return createDialog {
        it.setView(content.root)
        it.setCancelable(isDismissible)
        it.builder()
    }
}

/** [createAppAlertBuilder] for an alert that back and outside taps close. */
fun Context.createAppAlert(
    createView: (ConsentType, Context) -> View,
    createText: AlertContentBinding.() -> Unit,
    builder: DialogBuilder<DialogInterface>.() -> Unit
): DialogBuilder<DialogInterface> = createAppAlertBuilder(createView, true, createText, builder)
