package itemmodel

/**
 * One row of a list: its title, the lines it may take and an optional leading icon.
 */
data class ListItemModel(
    val title: String,
    val maxLines: Int = 1,
    val iconRes: Int? = null,
)
