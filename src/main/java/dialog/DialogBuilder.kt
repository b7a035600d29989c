/*
 * Describes dialog building through setters that take text, resource IDs or lambdas, so the
 * Context extensions can set up a dialog without touching AlertDialog.Builder. D is covariant, so
 * a DialogBuilder<AlertDialog> can stand where a DialogBuilder<DialogInterface> is expected.
 */
package dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

@SuppressLint("SupportAnnotationUsage")
interface DialogBuilder<out D : DialogInterface> {
    fun setMessage(message: CharSequence)
    fun setMessageResource(messageId: Int)
    fun setTitle(title: CharSequence)
    fun setPositiveButton(buttonText: String, onClicked: (DialogInterface) -> Unit)
    fun setPositiveButtonRes(buttonTextResource: Int, onClicked: (DialogInterface) -> kotlin.Unit)
    fun setNegativeButton(buttonText: String, onClicked: (DialogInterface) -> Unit)
    fun setNeutralButtonRes(buttonTextResource: Int, onClicked: (DialogInterface) -> kotlin.Unit)
    fun setCancelable(cancelable: Boolean)
    fun setView(view: View)
    fun setSingleChoiceItems(items: List<CharSequence>, selectedItem: Int, onItemSelected: (DialogInterface, Int) -> Unit)
    /**
     * build always returns the androidx AlertDialog type, whatever D is, while show returns D.
     */
    fun build(): AlertDialog
    fun show(): D
    fun setIconResource(iconResId: Int)
    fun setOnCancelListener(handler: (DialogInterface) -> Unit)
    fun setOnDismissListener(handler: (DialogInterface) -> Unit)
}
