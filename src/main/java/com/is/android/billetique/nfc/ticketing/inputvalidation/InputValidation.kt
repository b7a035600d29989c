/*
 * Defines the contract for text-field input handling, where validateStr falls back to the
 * implementation's unallowRegexp and to no length limit when callers leave those arguments out.
 */
package com.`is`.android.billetique.nfc.ticketing.inputvalidation

import com.`is`.android.billetique.nfc.ticketing.nl.sav.inputvalidation.ValidationResult

interface InputValidation {
    val unallowRegexp: Regex

    fun validateStr(regexp: Regex = this.unallowRegexp, value: String?, maxCharacterCounter: Int? = null): ValidationResult
    fun capitalizeInput(valueToEdit: String): String
    fun transformBeforeSave(valueToEdit: String): String
}
