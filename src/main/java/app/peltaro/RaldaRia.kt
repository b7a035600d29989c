/*
 * Immutable value holding a contract id, period, identifier and creation date.
 */
package app.peltaro

import java.util.Date

data class RaldaRia(
        val contractId: Int,
        val period: String,
        val id: String,
        val creationDate: Date
)
