package app.form.validation

/**
 * Defaults live here: an override cannot redeclare them, so a call that omits regexp gets the
 * implementation's getRegexp(), and a call that omits formInputId passes null.
 */
interface FormFieldValidator {

    /**
     * Transform a field (value in this field) before saving it.
     *
     * Example: [TextFieldValidator] transforms such as
     * - lowercase value then capitalize it
     * - etc
     *
     * @param valueToEdit the value to transform
     */
    fun transformBeforeSave(valueToEdit: String, formInputId: FormInputId? = null): String

    /**
     * Authorized characters for this field
     */
    fun getRegexp(): Regex

    /**
     * Validate a field (value in this field) with different rules
     *
     * @param regexp this field's regex to validate
     * @param isMandatory if the input value is mandatory or not (impacts validation [ValidationResult] result)
     * @param value the value to validate
     * @param maxCharacterCounter (optional) max number of characters reachable before error
     * @param minCharacterCounter (optional) minimum number of characters expected else error
     * */
    fun validateStr(
        regexp: Regex = getRegexp(),
        isMandatory: Boolean,
        value: String?,
        maxCharacterCounter: Int? = null,
        minCharacterCounter: Int? = null,
    ): ValidationResult
}
