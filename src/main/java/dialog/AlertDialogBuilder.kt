/*
 * Adapts androidx AlertDialog.Builder to the DialogBuilder interface by sending each setter to one
 * wrapped builder. Button, list and listener callbacks are wrapped so callers get the
 * DialogInterface, plus the item index for lists, without the platform's extra button argument.
 * Settings build up on that one builder, so they must all be made before build or show. build
 * creates the dialog without showing it, and show creates it and puts it on screen.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

class AlertDialogBuilder(val context: Context, val themeResId: Int?) : DialogBuilder<AlertDialog> {

    /**
     * A null themeResId uses the one-argument constructor, so the default alert dialog theme for
     * the context applies instead of an explicit resource.
     */
    private val builder: AlertDialog.Builder = if (themeResId == null) {
        AlertDialog.Builder(context)
    } else {
        AlertDialog.Builder(context, themeResId)
    }

    override fun setMessage(message: CharSequence) {
        builder.setMessage(message)
    }

    override fun setMessageResource(messageId: Int) {
        builder.setMessage(messageId)
    }

    override fun setTitle(title: CharSequence) {
        builder.setTitle(title)
    }

    override fun setPositiveButton(buttonText: String, onClicked: (DialogInterface) -> Unit) {
        // The which argument from the platform listener is dropped; only the dialog reaches the
        // callback.
        builder.setPositiveButton(buttonText) { d, _ -> onClicked(d) }
    }

    override fun setPositiveButtonRes(buttonTextResource: Int, onClicked: (DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { d, _ -> onClicked(d) }
    }

    override fun setNegativeButton(buttonText: String, onClicked: (DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { d, _ -> onClicked(d) }
    }

    override fun setNeutralButtonRes(buttonTextResource: Int, onClicked: (DialogInterface) -> Unit) {
        builder.setNeutralButton(buttonTextResource) { d, _ -> onClicked(d) }
    }

    override fun setOnCancelListener(handler: (DialogInterface) -> Unit) {
        builder.setOnCancelListener { handler(it) }
    }

    override fun setOnDismissListener(handler: (DialogInterface) -> Unit) {
        builder.setOnDismissListener { handler(it) }
    }

    override fun setCancelable(cancelable: Boolean) {
        builder.setCancelable(cancelable)
    }

    override fun setView(view: View) {
        builder.setView(view)
    }

    override fun setSingleChoiceItems(items: List<CharSequence>, selectedItem: Int, onItemSelected: (DialogInterface, Int) -> Unit) {
        // Each item is passed on as its toString text in an array; selectedItem marks the item
        // checked at first, and the callback gets the index of the clicked item.
        builder.setSingleChoiceItems(items.map { it.toString() }.toTypedArray(), selectedItem) { dialogInterface, i ->
            onItemSelected(dialogInterface, i)
        }
    }

    override fun build(): AlertDialog {
        return builder.create()
    }

    override fun show(): AlertDialog {
        return builder.show()
    }

    override fun setIconResource(iconResId: Int) {
        builder.setIcon(iconResId)
    }

}
