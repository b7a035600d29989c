/*
 * Immutable Demand implementation; as a data class it compares, hashes and copies by all six
 * fields, and userComment may be null.
 */
package app.demands.ui

import app.demands.DemandStatus
import java.util.Date

data class DefaultDemand(
    override val caseNumber: Int,
    override val creationDate: Date,
    override val status: DemandStatus,
    override val modificationDate: Date,
    override val category: String,
    override val userComment: String?,
) : Demand
