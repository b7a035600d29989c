package disruptions.boards

import app.providers.DisruptionListItem

/**
 * Pairs two lists of disruption items, currents and futures, each empty by default.
 */
data class BoardsDisruptions(
  val currents: List<DisruptionListItem> = emptyList(),
  val futures: List<DisruptionListItem> = emptyList(),
)
