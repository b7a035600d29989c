/*
 * Shared fields of every UI demand; being sealed, its implementers stay in this package and
 * module.
 */
package app.demands.ui

import java.util.Date

import app.demands.DemandStatus

sealed interface Demand {
    val status: DemandStatus
    val category: String
    val creationDate: Date
    val caseNumber: Int
    val userComment: String?
    val modificationDate: Date
}
