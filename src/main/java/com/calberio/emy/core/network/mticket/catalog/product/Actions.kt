/*
 * Holds a product action's type and details strings decoded from JSON; any absent key leaves that
 * field null.
 */
package com.calberio.emy.core.network.mticket.catalog.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class Actions(

  @SerialName("type")
  val type: String? = null,
  @SerialName("details")
  val details: String? = null,
)
