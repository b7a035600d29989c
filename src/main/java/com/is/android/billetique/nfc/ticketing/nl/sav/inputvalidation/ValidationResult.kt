/*
 * Lists the possible results of checking entered text, where OK means accepted.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.sav.inputvalidation

enum class ValidationResult {
    UNAUTHORIZED_CHARACTER,
    UNAUTHORIZED_SPECIAL_CHARACTER,
    EMPTY_FIELD,
    MAX_COUNTER_REACHED,
    OK
}
