package app.providers

/** How many of the [total] sub-networks are disrupted in the period shown. */
data class CountListItem(val disrupted: Int, val total: Int) : DisruptionListItem
