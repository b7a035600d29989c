package search

/**
 * Model describing a single selectable option in a horizontal chip filter.
 *
 * @property key Stable identity used to track the selection.
 * @property label Human readable text displayed in the chip.
 * @property count Optional amount of results displayed next to the label.
 * @property show Defines whether the option should be shown.
 */
public data class ChipFilterOption(val key: String, val label: String, val count: Int?, val show: Boolean)
