package app.ticket.binding

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import app.ui.binding5.HeaderItemBinding

/**
 * Shows the included row as a button: its label (when the row is a text view) and its click.
 */
internal fun HeaderItemBinding.bindButton(@StringRes text: Int, onClick: (View) -> Unit) {
    (root as? TextView)?.setText(text)
    root.setOnClickListener(onClick)
}
