package app.chart

/**
 * What the emission chart shows: the CO2 saved or the distance travelled. The tabs list the
 * modes in this order.
 */
enum class DisplayMode {
    CO2,
    DISTANCE;

    companion object {
        fun all(): List<DisplayMode> = entries
    }
}
