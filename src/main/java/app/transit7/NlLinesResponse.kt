package app.transit7

import n00.c_2

/**
 * lines defaults to empty, so a missing array yields no lines.
 */
data class NlLinesResponse(
  @c_2("version") val version: String? = null,
  @c_2("lines") val lines: List<NlLineResponse> = emptyList()
)
