/*
 * Models the chart screen as loading, empty or data, where Data exposes the selected tab's
 * entries, or an empty list when that mode has none.
 */
package app.chart2

import app.chart.ChartEntry
import app.chart.DisplayMode

sealed interface ChartState {
  data class Data(
    val chartEntries: Map<DisplayMode, List<ChartEntry>>,
    val tabsState: TabsState,
  ) : ChartState {
    val selectedEntries = chartEntries.getOrDefault(tabsState.selectedDisplayMode, emptyList())
  }

  object Empty : ChartState

  object Loading : ChartState
}
