package app.form.validation

/** Why a form field's value is refused; [getErrorResId] gives the text shown under the field. */
enum class InputError {
    EMPTY_FIELD,
    SPECIAL_CHARACTER_UNALLOWED,
    CHARACTER_UNALLOWED,
    INVALID_INPUT,
    BIRTHDATE_TOO_YOUNG,
    BIRTHDATE_TOO_OLD,
    MIN_CHARACTERS_NOT_REACHED
}
