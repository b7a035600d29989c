package app.form.validation

import app.util.lowercaseThenCapitalize
import app.util.stripCombiningMarks

/**
 * Validator for an **ordinary text field** as:
 *
 * - firstname
 * - lastname
 * - street
 * - city
 * - postal code
 *
 * Those field have validation rules detailed below.
 */
class TextFieldValidator : FormFieldValidator {

    companion object {}

    /**
     * Allowed characters for one field:
     * - `A-Z a-z` (default latin alphabet) characters
     * - specials accented as à,â,é,è...
     * - apostrophe `'`
     * - hyphen `-`
     * - space ``
     *
     */
    val allowedCharsRegex = Regex("[A-Za-zàâäçèéêëîïôùûû\\s-']")

    /**
     * Transformations undertaken:
     *
     * - for address fields: lowercase value then capitalize it, then replace hyphens and apostrophes with spaces
     * - for other fields: remove every character that is not a letter, a digit, a space or an underscore
     * - double space to single space, then trim
     *
     * @param valueToEdit the value to transform
     */
    override fun transformBeforeSave(valueToEdit: String, formInputId: FormInputId?): String {
        // A null formInputId, or any id not listed below, takes the else branch.
        return when (formInputId) {
            // Capitalization runs before hyphens are replaced, so '-' is still in the text when it
            // is passed in. The replacements can leave runs of spaces, which are collapsed
            // afterwards: apart from case, "rue d' ici" gives "rue d  ici" and then "rue d ici".
            // In the else branch, hyphens and apostrophes are dropped with no space:
            // "O'Neil-Smith" gives "ONeilSmith".
            FormInputId.STREET, FormInputId.CITY, FormInputId.COMPLEMENT, FormInputId.COMPLEMENT2,
            FormInputId.COMPLEMENT3, FormInputId.POSTAL_CODE ->
                valueToEdit.lowercaseThenCapitalize(removeCapitalizeAccent = true, ' ', '-')
                    .replace("-", " ")
                    .replace("'", " ")
                    .replace("\\s{2,}".toRegex(), " ").trim()
            else -> valueToEdit
                .replace("[^\\p{L}\\d\\s_]".toRegex(), "")
                .replace("\\s{2,}".toRegex(), " ").trim()
        }
    }

    /**
     * Allowed characters for this field
     */
    override fun getRegexp(): Regex = allowedCharsRegex

    /**
     * Ordinary text field are validated in a deep way, follow:
     *
     * - Case 1 :
     *      - if the field is **mandatory**
     *      - & the field is empty
     *
     *      Returns [ValidationResult.EMPTY_FIELD]
     *
     * - Case 2 :
     *      - if field has too many special characters consecutively
     *
     *      Returns [ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER]
     *
     * - Case 3 :
     *      - if field has unauthorized **letters**
     *
     *      Returns [ValidationResult.UNAUTHORIZED_CHARACTER]
     *
     * - Case 4 :
     *      - if field has unauthorized **special characters**
     *
     *      Returns [ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER]
     *
     * - Case 5 :
     *      - if field is OK
     *
     *      Returns [ValidationResult.OK]
     *
     * @param regexp this field's regex to validate
     * @param isMandatory if the input value is mandatory or not (impacts validation [ValidationResult] result)
     * @param maxCharacterCounter (optional) max number of characters reachable before error
     * @param minCharacterCounter (optional) minimum number of characters expected else error
     *
     */
    override fun validateStr(
        regexp: Regex,
        isMandatory: Boolean,
        value: String?,
        maxCharacterCounter: Int?,
        minCharacterCounter: Int?,
    ): ValidationResult {

        // Case 1 : if field is empty
        if (value.isNullOrBlank()) return if (isMandatory) ValidationResult.EMPTY_FIELD else ValidationResult.OK

        // Length checks run before any character check, so a too short or too long value reports
        // its length error even when it also holds forbidden characters. Length is taken on the
        // raw, untrimmed value.
        if (minCharacterCounter != null)
            if (value.length < minCharacterCounter) return ValidationResult.MIN_COUNTER_NOT_REACHED

        // A null counter skips that check entirely.
        if (maxCharacterCounter != null)
            if (value.length > maxCharacterCounter) return ValidationResult.MAX_COUNTER_REACHED

        // if field has too many special characters consecutively
        if (hasConsecutiveSpecialChars(value)) return ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER

        // Case 3&4 : removing diacritics then checking regex (to detect characters & special character)
        value.stripCombiningMarks().forEach { c: Char ->
            if (!c.toString().matches(regexp)) {
                // when not allowed characters are special characters it will returns `UNAUTHORIZED_SPECIAL_CHARACTER` else `UNAUTHORIZED_CHARACTER`
                return if (c.toString().matches("[^\\p{L}\\d\\s_]".toRegex())) ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER
                else ValidationResult.UNAUTHORIZED_CHARACTER
            }
        }

        // Case 5 : if field is OK
        return ValidationResult.OK
    }

    /**
     * To control too many special characters consecutively
     *
     * valid:
     * - `23 ala-ho`
     * - `aap-ho`
     *
     * Invalid:
     * - `John '-le`
     */
    fun hasConsecutiveSpecialChars(value: String): Boolean {
        // This guard also keeps containsConsecutiveChars from calling first() on an empty string,
        // which would throw.
        if (value.length < 2) return false
        // With limit 2, any two adjacent characters from the list fail the value. "John '-le" has
        // a space followed by an apostrophe, so it returns true. "aap-ho" has no such pair, so it
        // returns false.
        return value.containsConsecutiveChars(listOf('\'', '-', ' '), limit = 2)
    }

    /**
     * Checks if a string contains consecutive characters from a specified list
     * up to a defined limit.
     *
     * This function checks if the provided string contains consecutive characters
     * from the list of characters to check (`charsToCheck`) up to the given limit.
     * Note: It is recommended to use a limit of 2. Setting the limit to 1
     * will cause this function to return TRUE, which may not be ideal for typing purposes.
     *
     * @param charsToCheck The list of characters to check against
     * @param limit The limit up to which consecutive characters are allowed
     * @return Returns `true` if the string contains consecutive characters up to the `limit`,
     *         otherwise, it returns `false`.
     */
    @Suppress("SameParameterValue")
    fun String.containsConsecutiveChars(charsToCheck: List<Char>, limit: Int): Boolean {
        // The string must not be empty, because first() throws on an empty string.
        var consecutiveCount = 1
        var previousChar = this.first()
        for (currentChar in this.drop(1)) {
            // previousChar is not moved while a run continues; it still holds a character from the
            // list, so the run keeps counting.
            if (previousChar in charsToCheck && currentChar in charsToCheck) {
                consecutiveCount++
            } else {
                previousChar = currentChar
                consecutiveCount = 1
            }
            // The check only happens after at least one step, so a one-character string always
            // returns false, whatever the limit.
            if (consecutiveCount == limit) {
                return true
            }
        }
        return false
    }
}
