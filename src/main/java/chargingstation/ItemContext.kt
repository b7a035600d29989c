package chargingstation

/** What the charging station detail shows: the charge points of the around-me place [Station.id]. */
sealed interface ItemContext {
    data class Station(val id: String) : ItemContext
}
