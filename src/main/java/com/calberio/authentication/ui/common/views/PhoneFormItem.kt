/*
 * Models a phone-number form field as an observable country prefix plus an observable local number
 * for data binding. Any change to the inherited content field is passed to setData, which splits
 * off a recognised prefix. getData rebuilds the full number from the two parts, and validate
 * checks that rebuilt value and sets the error resource to display.
 */
package com.calberio.authentication.ui.common.views

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.calberio.authentication.common.isValidPhone
import com.calberio.core.R

class PhoneFormItem(required: Boolean = false) :
    FormItem<String>(
        required = required,
        regex = "^(\\+[0-9]{2}[0-9]{9,10})|([0-9]{10})$".toRegex(),
        error = R.string.user_phone_validation_phone_error,
        hint = R.string.prompt_mobile
    ) {

    /**
     * The country stays France until setData recognises another prefix.
     */
    val country = ObservableField<CountryCode>(CountryCode.FRANCE)
    val number = ObservableField<String>("")


    init {
        content.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {

                setData(content.get() ?: "")

            }
        })
    }

    private var data: String = ""

    override fun validate(): Boolean {
        val result = getData().isValidPhone()
        if (!result) {
            hasError.set(error)
        } else {
            hasError.set(com.calberio.authentication.R.string.form_empty_error)
        }
        return result
    }

    override fun setData(value: String) {
        data = value
        // Only the first three characters are tried as a prefix. For example, "+33612345678"
        // selects FRANCE and stores "612345678" as the number, while text with no matching prefix
        // becomes the whole number.
        if (value.startsWith("+") && value.length >= 3) {
            CountryCode.fromCode(value.substring(0,3))?.let {
                country.set(it)
                number.set(value.substring(3))
            } ?: number.set(value)
        } else {
            number.set(value)
        }
    }

    override fun getData(): String {
        with(number.get()) {
            if (isNullOrEmpty()) {
                return ""
            } else if (startsWith("+")) {
                return this
            } else if (startsWith("0")) {
                // A leading zero is dropped, so "0612345678" with FRANCE selected gives
                // "+33612345678".
                return "${country.get()?.code}${substring(1)}"
            } else {
                return "${country.get()?.code}${this}"
            }
        }
    }

}
