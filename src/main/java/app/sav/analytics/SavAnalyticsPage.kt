package app.sav.analytics

/**
 * The after-sales screens' page names, as the analytics trackers receive them.
 */
enum class SavAnalyticsPage(val value: String) {
    SAV_LOST("sav_lost"),
}
