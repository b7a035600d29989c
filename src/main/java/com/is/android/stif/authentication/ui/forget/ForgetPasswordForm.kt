package com.`is`.android.stif.authentication.ui.forget

import android.util.Patterns
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.ui.forms.FormItem
import com.`is`.android.stif.authentication.ui.forms.StifValidator

/** The forgotten-password form: the account's email, which starts as [email] and is sent as the reset request. */
class ForgetPasswordForm(email: String) {

    val email = FormItem(
        validations = listOf(
            StifValidator(".*\\S.*", R.string.error_field_required),
            StifValidator(Patterns.EMAIL_ADDRESS.pattern(), R.string.stif_authentication_email_invalid)
        )
    )

    init {
        this.email.data = email
    }

    fun validate(): Boolean = email.validate()

    internal fun toRequest(): String = email.data
}
