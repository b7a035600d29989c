/*
 * Runs TextFieldValidator.validateStr with the validator's own regular expression through a
 * helper. The helper's field is mandatory by default and has no length bounds. The cases show that
 * a blank value fails only when the field is mandatory. Lengths are checked before characters, so
 * "A#" with min 3 reports the length. A name with hyphen and apostrophe passes, while symbols and
 * digits get different results. transformBeforeSave capitalises street words but strips
 * punctuation from a last name.
 */
package app.form.validation

import org.junit.Assert.assertEquals
import org.junit.Test

/** The checks a profile or address field goes through before it is saved. */
class TextFieldValidatorTest {

    private val validator = TextFieldValidator()

    private fun validate(value: String?, mandatory: Boolean = true, max: Int? = null, min: Int? = null) =
        validator.validateStr(validator.getRegexp(), mandatory, value, max, min)

    @Test
    fun aPlainNameIsAccepted() {
        assertEquals(ValidationResult.OK, validate("Jean-Luc d'Artagnan"))
    }

    @Test
    fun blankValuesFailOnlyWhenTheFieldIsMandatory() {
        assertEquals(ValidationResult.EMPTY_FIELD, validate("  "))
        assertEquals(ValidationResult.OK, validate(null, mandatory = false))
    }

    @Test
    fun lengthIsCheckedBeforeTheCharacters() {
        assertEquals(ValidationResult.MIN_COUNTER_NOT_REACHED, validate("A#", min = 3))
        assertEquals(ValidationResult.MAX_COUNTER_REACHED, validate("Abcdef#", max = 5))
    }

    @Test
    fun forbiddenCharactersAreToldApart() {
        // Both values here report a special character, while a digit in the next line reports an
        // unauthorised one.
        assertEquals(ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER, validate("John '-le"))
        assertEquals(ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER, validate("Jean#"))
        assertEquals(ValidationResult.UNAUTHORIZED_CHARACTER, validate("Jean2"))
    }

    @Test
    fun addressFieldsAreCapitalisedAndOtherFieldsLoseTheirPunctuation() {
        // The apostrophe is dropped and each word gets a capital: "rue d' ici" becomes "Rue D
        // Ici".
        assertEquals("Rue D Ici", validator.transformBeforeSave("rue d' ici", FormInputId.STREET))
        assertEquals("ONeilSmith", validator.transformBeforeSave("O'Neil-Smith", FormInputId.LASTNAME))
    }
}
