/*
 * Normalizes and checks name-like text input: capitalizeInput and transformBeforeSave tidy
 * whitespace, while validateStr reports the first problem it finds as a ValidationResult, using
 * unallowRegexp by default.
 */
package com.`is`.android.billetique.nfc.ticketing.inputvalidation

import com.`is`.android.billetique.nfc.ticketing.nl.sav.inputvalidation.ValidationResult
import com.`is`.android.sharedextensions.capitalizeFully
import kotlin.text.CharCategory
import kotlin.text.category

class DefaultInputValidationImpl : InputValidation {

    override fun capitalizeInput(valueToEdit: String) = valueToEdit
        .capitalizeFully(
            capitalizeFirstWord = true,
            ' ', '-'
        )
        .replace("^\\s+".toRegex(), "")
        .replace("\\s{2,}".toRegex(), " ")

    override fun transformBeforeSave(valueToEdit: String) =
        valueToEdit
            .replace("\\s{2,}".toRegex(), " ")
            .trim()

    /**
     * This is a negated character class, so a single character matches only when it is outside the
     * listed set of letters, accents and marks.
     */
    override val unallowRegexp = "[^A-Za-zàâäçèéêëîïôùûüÀÂÄÇÈÉÊËÎÏÔÙÛÜ\\s-']".toRegex()

    override fun validateStr(regexp: Regex, value: String?, maxCharacterCounter: Int?) =
        when {
            // The blank check runs before the length check, so a string of 50 spaces returns
            // EMPTY_FIELD even when the limit is 10.
            value.isNullOrBlank() -> ValidationResult.EMPTY_FIELD
            maxCharacterCounter != null && value.length > maxCharacterCounter -> ValidationResult.MAX_COUNTER_REACHED
            else -> value
                .mapNotNull {
                    // Each character is tested on its own, and the first match decides the result:
                    // '$' is a currency symbol and gives UNAUTHORIZED_SPECIAL_CHARACTER, while '1'
                    // gives UNAUTHORIZED_CHARACTER.
                    if (regexp.matches(it.toString())) {
                        when (it.category) {
                            CharCategory.MATH_SYMBOL,
                            CharCategory.CURRENCY_SYMBOL,
                            CharCategory.OTHER_SYMBOL,
                            CharCategory.MODIFIER_SYMBOL -> ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER
                            else -> ValidationResult.UNAUTHORIZED_CHARACTER
                        }
                    } else null
                }
                .firstOrNull() ?: ValidationResult.OK
        }

    companion object {
        const val DEFAULT_IMPL = "DefaultImpl"
    }

}
