/*
 * Tags a TextFieldError with the form field it belongs to: civility, last name, first name or
 * birth date.
 */
package com.`is`.android.billetique.nfc.ticketing.rattachment

import com.`is`.android.billetique.nfc.ticketing.inputvalidation.TextFieldError

interface FieldError {
    /**
     * Every variant exposes its error here, so callers can read it without checking which field
     * failed.
     */
    val error: TextFieldError

    data class Civility(
        override val error: TextFieldError
    ) : FieldError

    data class LastName(
        override val error: TextFieldError
    ) : FieldError

    data class FirstName(
        override val error: TextFieldError
    ) : FieldError

    data class BirthDate(
        override val error: TextFieldError
    ) : FieldError
}
