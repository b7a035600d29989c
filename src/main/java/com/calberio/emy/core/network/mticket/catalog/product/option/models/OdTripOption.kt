/*
 * Serializable value of origin, destination and trip ids, each optional, compared field by field
 * for equality and hashing.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
class OdTripOption(val originId: String? = null, val destinationId: String? = null, val tripId: String? = null) {
  companion object {}

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OdTripOption) return false

    if (originId != other.originId) return false
    if (destinationId != other.destinationId) return false
    if (tripId != other.tripId) return false

    return true
  }

  override fun hashCode(): Int {
    // Nulls count as 0: an option with only destinationId set, hashing to 5, gives 31*(31*0+5)+0 =
    // 155.
    var result = originId?.hashCode() ?: 0
    result = 31 * result + (destinationId?.hashCode() ?: 0)
    result = 31 * result + (tripId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "OdTripOption(originId=$originId, destinationId=$destinationId, tripId=$tripId)"
  }
}
