package com.`is`.android.stif.authentication.ui.registration

import android.util.Patterns
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.common.toApiFormat
import com.`is`.android.stif.authentication.common.toLocalFormat
import com.`is`.android.stif.authentication.dal.network.request.StifRegisterUserRequest
import com.`is`.android.stif.authentication.ui.forms.FormItem
import com.`is`.android.stif.authentication.ui.forms.StifValidator
import com.`is`.android.stif.authentication.ui.passwordchange.repeats
import java.util.Calendar

/**
 * The sign-up form: first and last name, an optional birth date (shown in the local format, sent in
 * the API's), the email and the password typed twice.
 */
class RegisterUserForm {

    private val required = StifValidator(".*\\S.*", R.string.error_field_required)

    val firstName = FormItem(validations = listOf(required))

    val lastName = FormItem(validations = listOf(required))

    val birthDate = FormItem()

    val email = FormItem(
        validations = listOf(
            required,
            StifValidator(Patterns.EMAIL_ADDRESS.pattern(), R.string.stif_authentication_email_invalid)
        )
    )

    val password = FormItem(validations = listOf(required))

    val confirmPassword = FormItem(validations = listOf(required))

    private var pickedBirthDate: Calendar? = null

    fun setBirthDate(date: Calendar) {
        pickedBirthDate = date
        birthDate.content.set(date.toLocalFormat())
    }

    /** Every field is checked, so each one shows its own error. */
    fun validate(): Boolean {
        val filled = listOf(firstName, lastName, email, password, confirmPassword).map { it.validate() }.all { it }
        return filled && confirmPassword.repeats(password)
    }

    internal fun toRequest() = StifRegisterUserRequest(
        firstname = firstName.data,
        lastname = lastName.data,
        email = email.data,
        password = password.data,
        birthdate = pickedBirthDate?.time?.toApiFormat(),
    )
}
