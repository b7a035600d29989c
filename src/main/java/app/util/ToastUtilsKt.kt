/*
 * Shows a short toast and returns it, so the caller can keep a reference, for example to cancel it
 * later.
 */
package app.util

import android.content.Context
import android.widget.Toast

fun Context.showToast(message: CharSequence): Toast {
    return Toast.makeText(this, message, Toast.LENGTH_SHORT).apply {
        show()
    }
}
