package app.providers

/** The lines of one mode section, for the period given by [current]. */
data class LineInfoListItem(val lines: List<LineInfo>, val current: Boolean) : DisruptionListItem
