package app.providers

/** The message shown in place of a section that has no line. */
data class EmptyMessageItem(val message: String) : DisruptionListItem
