/*
 * Groups an id, a Title and a list of Items; a missing items key yields null rather than an empty
 * list.
 */
package com.calberio.emy.core.network.mticket.catalog.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class Content(

  @SerialName("id")
  val id: String? = null,
  @SerialName("title")
  val title: Title? = null,
  @SerialName("items")
  val items: List<Items>? = null,
)
