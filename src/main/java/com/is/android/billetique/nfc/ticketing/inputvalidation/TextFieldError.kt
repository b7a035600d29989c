/*
 * Names the three error kinds for a text field.
 */
package com.`is`.android.billetique.nfc.ticketing.inputvalidation

enum class TextFieldError {
    EMPTY_FIELD,
    SPECIAL_CHARACTER_UNALLOWED,
    CHARACTER_UNALLOWED,
}
