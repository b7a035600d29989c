/*
 * Journey info: checked weekdays, name, and flags for all-days-checked and non-blank name.
 */
package app.journey.state

import java.time.DayOfWeek

data class InfosState(
  val checkedDays: List<DayOfWeek> = emptyList(),

  val allDaysOfWeekChecked: Boolean = false,

  val journeyName: String = "",

  val nameNotBlank: Boolean = true,
)
