package com.`is`.android.stif.authentication.ui.passwordchange

import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.dal.network.request.StifPasswordData
import com.`is`.android.stif.authentication.ui.forms.FormItem
import com.`is`.android.stif.authentication.ui.forms.StifValidator

/**
 * The change-password form: the current password, the new one and its confirmation. Each field
 * must hold a non-blank value, and the confirmation must repeat the new password.
 */
class ChangePasswordForm {

    val oldPassword = FormItem(validations = listOf(StifValidator(".*\\S.*", R.string.error_field_required)))

    val newPassword = FormItem(validations = listOf(StifValidator(".*\\S.*", R.string.error_field_required)))

    val confirmNewPassword = FormItem(validations = listOf(StifValidator(".*\\S.*", R.string.error_field_required)))

    /** Every field is checked, so each one shows its own error. */
    fun validate(): Boolean {
        val filled = listOf(oldPassword, newPassword, confirmNewPassword).map { it.validate() }.all { it }
        return filled && confirmNewPassword.repeats(newPassword)
    }

    internal fun toRequest() = StifPasswordData(old = oldPassword.data, new = newPassword.data)
}

/** False, with the mismatch error shown on this field, when it does not repeat [password]. */
internal fun FormItem.repeats(password: FormItem): Boolean {
    if (data == password.data) return true
    error.set(R.string.stif_authentication_password_confirmation_mismatch)
    hasError.set(true)
    return false
}
