/*
 * Holds one regex rule and the string resource shown when text fails it.
 */
package com.`is`.android.stif.authentication.ui.forms

data class StifValidator(
    val regex: String,
    val errorMessage: Int
)
