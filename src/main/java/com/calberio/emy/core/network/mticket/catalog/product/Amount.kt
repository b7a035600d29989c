/*
 * Pairs an integer value with a currency string; each is null when its JSON key is absent.
 */
package com.calberio.emy.core.network.mticket.catalog.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class Amount(

  @SerialName("value")
  val value: Int? = null,
  @SerialName("currency")
  val currency: String? = null,
)
