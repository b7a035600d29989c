/*
 * Pairs a journey with an identifier, an order and an optional type.
 */
package app.calranex

import app.journey5.Journey

data class BralaLorData(
    val uuid: String,
    val order: Int,
    val journey: Journey,
    val journeyType: Int?,
)
