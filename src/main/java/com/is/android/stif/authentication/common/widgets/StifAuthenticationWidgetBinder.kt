/*
 * Data-binding adapter for a TextInputLayout that turns error display on or off and, only when on,
 * sets the error text from a string resource id.
 */
package com.`is`.android.stif.authentication.common.widgets

import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputLayout

object StifAuthenticationWidgetBinder {

    @JvmStatic
    @BindingAdapter("enableError", "errorMessage", requireAll = true)
    fun setErrorMessage(view: TextInputLayout, enabled: Boolean, errorMessage: Int) {
        view.isErrorEnabled = enabled
        if (enabled) {
            view.error = view.context.getString(errorMessage)
        }
    }
}
