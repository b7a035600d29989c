/*
 * Pairs a field's loaded value with its edited value and error.
 */
package sav.infosedit

import app.form.validation.InputError

data class InputFieldState<T>(
    val originalValue: T,
    val value: T = originalValue,
    val error: InputError? = null,
)
