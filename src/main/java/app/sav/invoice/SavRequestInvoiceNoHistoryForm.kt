/*
 * Holds the invoice request form state: email, offer and purchase date fields, a free-text
 * message, and whether sending is enabled.
 */
package app.sav.invoice

import java.util.Date
import sav.infosedit.InputFieldState

data class SavRequestInvoiceNoHistoryForm(
    val email: InputFieldState<String> = InputFieldState(""),
    val offer: InputFieldState<String> = InputFieldState(""),
    val date: InputFieldState<Date?> = InputFieldState(null),
    val message: String = "",
    val btSendEnable: Boolean = false,
)
