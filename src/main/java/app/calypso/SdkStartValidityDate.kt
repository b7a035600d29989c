/*
 * Carries an optional action with a date and its minimum and maximum bounds, all nullable.
 */
package app.calypso

import java.util.Date

data class SdkStartValidityDate(
    val action: String?,
    val date: Date?,
    val maxDate: Date?,
    val minDate: Date?
)
