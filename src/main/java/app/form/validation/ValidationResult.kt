package app.form.validation

/** Outcome of a [FormFieldValidator] check; OK is the only value that accepts the input. */
enum class ValidationResult {
    OK,
    EMPTY_FIELD,
    MIN_COUNTER_NOT_REACHED,
    MAX_COUNTER_REACHED,
    UNAUTHORIZED_CHARACTER,
    UNAUTHORIZED_SPECIAL_CHARACTER
}
