package com.`is`.android.stif.authentication.ui.validation

import android.util.Patterns
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.ui.forms.FormItem
import com.`is`.android.stif.authentication.ui.forms.StifValidator

/** The account to validate: its email, which starts as [email], and its password. */
class ValidationForm(email: String) {

    val email = FormItem(
        validations = listOf(
            StifValidator(".*\\S.*", R.string.error_field_required),
            StifValidator(Patterns.EMAIL_ADDRESS.pattern(), R.string.stif_authentication_email_invalid)
        )
    )

    val password = FormItem(validations = listOf(StifValidator(".*\\S.*", R.string.error_field_required)))

    init {
        this.email.data = email
    }

    /** Both fields are checked, so each one shows its own error. */
    fun validate(): Boolean = listOf(email, password).map { it.validate() }.all { it }
}
