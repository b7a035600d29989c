/*
 * Serializable choice of a single transport class by its optional id, equal to another option with
 * the same id.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
class TransportClassOption(val classId: String? = null) {
  companion object {}

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TransportClassOption) return false

    return classId == other.classId
  }

  override fun hashCode(): Int {
    // A null classId hashes to 0.
    return classId.hashCode()
  }

  override fun toString() = "TransportClassOption(classId=$classId)"
}
