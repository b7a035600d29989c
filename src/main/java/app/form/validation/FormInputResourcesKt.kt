/*
 * Picks string resource ids per form field for three roles: label, helper and hint. Each function
 * matches a few FormInputId values and sends every other field to a shared fallback, drawing
 * resources from three imported R classes.
 */
package app.form.validation

import androidx.annotation.StringRes
import app.design.R
import app.profile.R as ProfileR
import com.`is`.android.R as AppR

@StringRes
internal fun FormInputId.getLabelResId() = when (this) {
    FormInputId.CIVILITY -> R.string.account_new_account_civility
    FormInputId.FIRSTNAME -> R.string.account_new_account_firstname
    FormInputId.LASTNAME -> R.string.account_new_account_lastname
    FormInputId.BIRTHDATE -> R.string.account_new_account_civility
    FormInputId.STREET -> R.string.account_new_account_street
    FormInputId.POSTAL_CODE -> R.string.account_new_account_postal_code
    FormInputId.CITY -> R.string.account_new_account_city
    // SAV_MESSAGE is the only label taken from the app module's resources.
    FormInputId.SAV_MESSAGE -> AppR.string.messageLabel
    else -> R.string.account_new_account_civility
}

@StringRes
internal fun FormInputId.getHelperResId() = when (this) {
    // BIRTHDATE and MOBILE_NUMBER share the credentials helper text.
    FormInputId.BIRTHDATE -> R.string.account_new_account_credentials_helper
    FormInputId.POSTAL_CODE -> R.string.account_new_account_postal_code_helper
    FormInputId.MOBILE_NUMBER -> R.string.account_new_account_credentials_helper
    // EMAIL is the only helper drawn from the profile module's resources.
    FormInputId.EMAIL -> ProfileR.string.profile_identity_email_helper
    else -> R.string.account_new_account_default_helper
}

@StringRes
internal fun FormInputId.getHintResId() = when (this) {
    FormInputId.POSTAL_CODE -> R.string.account_new_account_postal_code_hint
    else -> R.string.account_new_account_default_helper
}
