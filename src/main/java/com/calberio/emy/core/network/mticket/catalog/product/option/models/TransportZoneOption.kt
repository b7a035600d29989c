/*
 * Serializable selection of zones as an optional list of zone ids; equality needs the same ids in
 * the same order, duplicates included.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
class TransportZoneOption(val zoneIds: List<String>? = null) {
  companion object {}

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TransportZoneOption) return false

    return zoneIds == other.zoneIds
  }

  override fun hashCode(): Int {
    // A null list hashes to 0.
    return zoneIds.hashCode()
  }

  override fun toString(): String {
    return "TransportZoneOption(zoneIds=$zoneIds)"
  }
}
