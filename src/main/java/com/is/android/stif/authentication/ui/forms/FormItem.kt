/*
 * Holds one form field's text for data binding and checks it against an ordered list of regex
 * validators. Editing the text clears the error flag and changing the error message raises it.
 * validate reads the trimmed text through data, and reset empties the text.
 */
package com.`is`.android.stif.authentication.ui.forms

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.calberio.core.R

class FormItem(
        val content : ObservableField<String> = ObservableField(""),
        val error : ObservableInt = ObservableInt(R.string.error_field_required),
        val hasError : ObservableBoolean = ObservableBoolean(false),
        private val validations : List<StifValidator> = listOf()
) {
    /**
     * The getter ignores the backing field and reads content trimmed, so " a@b " yields "a@b" and
     * null yields an empty string.
     */
    var data : String = ""
        get() = content.get()?.trim() ?: ""
        set(value) {
            field = value
            content.set(value)
        }

    init {
        content.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                hasError.set(false)
            }
        })

        error.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                hasError.set(true)
            }
        })
    }

    /**
     * Stops at the first failing validator, and its message becomes the error. With no validators
     * it returns true and leaves hasError untouched.
     */
    fun validate(): Boolean {
        var isValid = true
        for (validator in validations) {
            // The pattern must match the whole trimmed text, so \d+ accepts " 12 " but rejects
            // "12a".
            isValid = Regex(validator.regex).matches(data)
            hasError.set(!isValid)
            if(!isValid) {
                error.set(validator.errorMessage)
                break
            }
        }

        return isValid
    }


    fun reset() {
        content.set(null)
        hasError.set(false)
    }

}
