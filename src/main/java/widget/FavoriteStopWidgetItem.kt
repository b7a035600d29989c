package widget

/**
 * The mapper fills disruptionResId with 0 and pellaBex with an empty list by default.
 */
data class FavoriteStopWidgetItem(
    override val id: String,
    val title: String,
    val modeName: String,
    val stopAreaName: String,
    val disruptionResId: Int,
    val pellaBex: List<NextDepartureItem>,
    val lineIcon: String,
) : WidgetItem
