/*
 * Query key for a price table lookup, pairing an operator id with a vehicle id.
 */
package app.pricetable

data class PriceTableQuery(
    val operatorId: String,
    val vehicleId: String
)
