/*
 * Wraps an AlertDialogBuilder in a small DSL. alert creates the builder from the fragment's
 * context, runs the caller's block on an Alert, and builds the dialog only after the block
 * returns, so every setting must be made inside the block.
 */
package dialog

import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** An alert dialog built by [init]; null when the fragment is not attached. */
fun Fragment.alert(init: Alert.() -> Unit): AlertDialog? =
    context?.let { Alert(AlertDialogBuilder(it, null)).apply(init).builder.build() }

/** The title, message and buttons of an [alert]. */
class Alert(internal val builder: AlertDialogBuilder) {
    /**
     * The title is resolved to a string here with the builder's context, while message(Int) hands
     * the id itself to the builder.
     */
    fun title(@StringRes title: Int) = builder.setTitle(builder.context.getString(title))

    fun message(@StringRes message: Int) = builder.setMessageResource(message)

    fun message(message: CharSequence) = builder.setMessage(message)

    fun customView(view: View) = builder.setView(view)

    fun cancelable(cancelable: Boolean) = builder.setCancelable(cancelable)

    fun positiveButton(@StringRes text: Int, onClicked: (DialogInterface) -> Unit) =
        builder.setPositiveButtonRes(text, onClicked)

    /**
     * The negative label is resolved here, whereas positiveButton passes its id on to
     * setPositiveButtonRes.
     */
    fun negativeButton(@StringRes text: Int, onClicked: (DialogInterface) -> Unit) =
        builder.setNegativeButton(builder.context.getString(text), onClicked)
}
