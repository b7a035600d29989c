/*
 * Serializable wrapper for an optional list of class values; two configs are equal when the lists
 * match in order or both are null.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
class TransportClassConfig(var values: List<TransportClassValues>? = null) {
  companion object {}

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TransportClassConfig) return false

    if (values != other.values) return false

    return true
  }

  override fun hashCode(): Int {
    // A null list hashes to 0.
    return values.hashCode()
  }

  override fun toString(): String {
    return "TransportClassConfig(values=$values)"
  }
}
