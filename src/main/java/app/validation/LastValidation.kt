package app.validation

import java.util.Date

/**
 * Holds a nullable title and code with a required date; equality compares all three.
 */
data class LastValidation(
    val title: String?,
    val code: String?,
    val date: Date
)
