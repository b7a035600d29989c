/*
 * Immutable report form state in which text fields default to empty and the date defaults to null.
 */
package app.sav

import java.util.Date

data class SavDysValReportForm(
        val stationLine: String = "",
        val dateTime: Date? = null,
        val equipmentNumber: String = "",
        val savMessage: String = "",
        val showRequiredField: Boolean = false
)
