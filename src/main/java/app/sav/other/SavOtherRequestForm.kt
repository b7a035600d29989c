/*
 * Form state for the request: message text and a required-field flag, both empty or off by
 * default.
 */
package app.sav.other

data class SavOtherRequestForm(
    val savMessage: String = "",
    val showRequiredField: Boolean = false,
)
