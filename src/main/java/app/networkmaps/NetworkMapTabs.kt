package app.networkmaps

/**
 * The network maps screen's tabs, as the network's layouts name them (networkMapsTabNames).
 */
object NetworkMapTabs {

    enum class NetworkMapTab {
        NETWORK,
        SCHEMATIC,
        REGIONAL,
        LOCAL,
        UNKNOWN;

        companion object {
            /** The tab with this name, or null for a name that names none. */
            fun fromName(name: String): NetworkMapTab? = entries.firstOrNull { it.name == name }
        }
    }
}
