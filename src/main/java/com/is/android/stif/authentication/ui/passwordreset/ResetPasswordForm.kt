package com.`is`.android.stif.authentication.ui.passwordreset

import android.os.Bundle
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.dal.network.request.StifResetPasswordRequest
import com.`is`.android.stif.authentication.ui.forms.FormItem
import com.`is`.android.stif.authentication.ui.forms.StifValidator
import com.`is`.android.stif.authentication.ui.passwordchange.repeats

/**
 * The form of the reset-password link: the new password and its confirmation, sent with the key,
 * client id and execution that the link carries.
 */
class ResetPasswordForm {

    val newPassword = FormItem(validations = listOf(StifValidator(".*\\S.*", R.string.error_field_required)))

    val confirmNewPassword = FormItem(validations = listOf(StifValidator(".*\\S.*", R.string.error_field_required)))

    /** The parameters of the link that opened the form. */
    var requestBundle: Bundle? = null
        private set

    fun setRequestBundle(bundle: Bundle?) {
        requestBundle = bundle
    }

    /** Both fields are checked, so each one shows its own error. */
    fun validate(): Boolean {
        val filled = listOf(newPassword, confirmNewPassword).map { it.validate() }.all { it }
        return filled && confirmNewPassword.repeats(newPassword)
    }

    /** A missing key or execution is sent empty and a missing client id as "account", as for the token check. */
    internal fun toRequest(bundle: Bundle) = StifResetPasswordRequest(
        token = bundle.getString("key") ?: "",
        clientId = bundle.getString("client_id") ?: "account",
        execution = bundle.getString("execution") ?: "",
        password = newPassword.data,
    )
}
