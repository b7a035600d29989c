/*
 * Extension functions that make an AlertDialogBuilder for a Context, or for a Fragment's activity,
 * with an optional theme resource. They hand the builder to a caller's init lambda and return it
 * without showing it, so the caller must still call build or show.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment

val builderFactory: (Context, Int?) -> DialogBuilder<androidx.appcompat.app.AlertDialog> = ::AlertDialogBuilder

fun Context.createAlertDialog(message: CharSequence, title: CharSequence? = null, themeResId: Int? = null,
                              init: ((DialogBuilder<DialogInterface>) -> Unit)? = null): DialogBuilder<androidx.appcompat.app.AlertDialog> {
    val builder = AlertDialogBuilder(this, themeResId)
    if (title != null) {
        builder.setTitle(title)
    }
    builder.setMessage(message)
    // Runs after the title and message are set, so init can replace them; passing the builder as
    // DialogBuilder<DialogInterface> compiles because D is declared out.
    init?.invoke(builder)
    return builder
}

fun Context.createDialog(themeResId: Int? = null, init: (DialogBuilder<DialogInterface>) -> Unit): DialogBuilder<DialogInterface> {
    val builder = AlertDialogBuilder(this, themeResId)
    init(builder)
    return builder
}

/**
 * Gives null and builds nothing when the fragment has no activity, for example when it is not
 * attached.
 */
fun Fragment.createDialogFromFragment(themeResId: Int? = null, init: (DialogBuilder<DialogInterface>) -> Unit): DialogBuilder<DialogInterface>? {
    val activity = this.activity
    return activity?.createDialog(themeResId, init)
}
