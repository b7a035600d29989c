/*
 * Maps each InputError to a string resource id; three cases borrow the field's label, helper or
 * hint text, so their message depends on the FormInputId.
 */
package app.form.validation

import androidx.annotation.StringRes
import app.design.R

@StringRes
internal fun InputError.getErrorResId(formInputId: FormInputId) = when (this) {
    InputError.EMPTY_FIELD -> formInputId.getLabelResId()
    InputError.SPECIAL_CHARACTER_UNALLOWED -> R.string.account_new_account_unauthorized_special_character
    InputError.CHARACTER_UNALLOWED -> R.string.account_new_account_unauthorized_character
    InputError.INVALID_INPUT -> formInputId.getHelperResId()
    InputError.BIRTHDATE_TOO_YOUNG -> R.string.account_new_account_error_birthdate_too_young
    InputError.BIRTHDATE_TOO_OLD -> R.string.account_new_account_error_birthdate_too_old

    // POSTAL_CODE gets its hint; other fields fall back to the default helper.
    InputError.MIN_CHARACTERS_NOT_REACHED -> formInputId.getHintResId()
}
