package com.calberio.sdk.adapters

import android.view.View

/** The layouts' shared binding adapters, called by the generated bindings. */
object BindingAdapters {

    /** Shows the view when [show] holds, else takes it out of the layout. */
    @JvmStatic
    fun showHide(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }
}
