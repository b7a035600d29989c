package app.demand

import app.demands.DemandStatus
import app.demands.DemandType
import java.util.Date

/**
 * One entry of the user's demands list: its case number, when it was made, its kind and where it
 * stands. [isActive] is true while the demand is still being handled.
 */
data class Demand(
    val id: Int,
    val creationDate: Date,
    val type: DemandType,
    val status: DemandStatus,
    val isActive: Boolean,
)
