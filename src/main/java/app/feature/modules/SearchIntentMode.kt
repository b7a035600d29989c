package app.feature.modules

/**
 * The mode a place search screen is opened in, as its caller passes it by name in the
 * "intent-search-mode" extra: which end of a trip it picks (or both), a search on its own, an
 * address of the national address base (BNA), a place around the user, a stop-over or a new
 * favorite.
 */
enum class SearchIntentMode {
    ORIGIN,
    DESTINATION,
    BOTH,
    SEARCH,
    BNA,
    SEARCH_AROUNDME,
    VIA,
    ADD_FAVORITE;

    companion object {
        /** The mode of this name; null for none or an unknown one. */
        fun fromString(value: String?): SearchIntentMode? = entries.firstOrNull { it.name == value }
    }
}
