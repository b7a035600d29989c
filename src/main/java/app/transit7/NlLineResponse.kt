package app.transit7

import n00.c_2

/**
 * Every field defaults to null, so a response may omit any of them.
 */
data class NlLineResponse(
  @c_2("id") val id: String? = null,
  @c_2("label") val name: String? = null,
  @c_2("transportMode") val mode: Int? = null,
  @c_2("color") val color: String? = null
)
