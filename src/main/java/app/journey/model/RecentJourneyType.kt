package app.journey.model

/**
 * Which list a saved journey belongs to: the recent searches or the favourites.
 */
enum class RecentJourneyType {
    RECENT,
    FAVORITE,
}
