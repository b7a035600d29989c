/*
 * Ties a fare type string to an Amount, so value and currency travel together; absent keys give
 * null.
 */
package com.calberio.emy.core.network.mticket.catalog.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class Fare(

  @SerialName("type")
  val type: String? = null,
  @SerialName("amount")
  val amount: Amount? = null,
)
