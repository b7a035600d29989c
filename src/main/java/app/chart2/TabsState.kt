/*
 * Holds the selected display mode and its position in DisplayMode.all(), which is -1 when the mode
 * is absent.
 */
package app.chart2

import app.chart.DisplayMode

data class TabsState(
  val selectedDisplayMode: DisplayMode,
) {
  val selectedIndex = DisplayMode.all().indexOf(selectedDisplayMode)
}
