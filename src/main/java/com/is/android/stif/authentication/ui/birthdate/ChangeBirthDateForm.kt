/*
 * Holds one birth-date field whose validator rejects blank text. updateBirthDate writes a Calendar
 * into that field in local text form.
 */
package com.`is`.android.stif.authentication.ui.birthdate

import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.common.toLocalFormat
import com.`is`.android.stif.authentication.ui.forms.FormItem
import com.`is`.android.stif.authentication.ui.forms.StifValidator
import java.util.Calendar

class ChangeBirthDateForm {

    val birthDate = FormItem(
        validations = listOf(
            StifValidator(".*\\S.*", R.string.stif_authentication_birthdate_empty)
        )
    )

    fun validate() = birthDate.validate()

    fun updateBirthDate(date: Calendar) {
        birthDate.content.set(date.toLocalFormat())
    }
}
