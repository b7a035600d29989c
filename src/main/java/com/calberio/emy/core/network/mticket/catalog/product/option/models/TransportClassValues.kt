/*
 * Serializable id and label pair, both optional, compared on both fields, so entries with the same
 * id but different labels are unequal.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
class TransportClassValues(var id: String? = null, var label: String? = null) {
  companion object {}

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TransportClassValues) return false

    if (id != other.id) return false
    if (label != other.label) return false

    return true
  }

  override fun hashCode(): Int {
    // Nulls hash as 0, so an id and label that are both null give 0.
    var result = id?.hashCode() ?: 0
    result = 31 * result + (label?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "TransportClassValues(id=$id, label=$label)"
  }
}
